package com.bridetra.gamehall.helper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

/**
 * A shell executor for a specific shell such as "su" or "sh".
 *
 */
public class ShellExecutor {

    /**
     * The parent root-checker which governs execution.
     */
    final RootDetector checker;

    /**
     * Path to the shell being used.
     */
    private String shellPath = "sh";

    public ShellExecutor(RootDetector checker, String shellPath) {
        this.checker = checker;
        this.shellPath = shellPath;
    }

    /**
     * Starts the shell, hands it the command and returns the process handle without waiting for it to terminate.
     *
     * @param command
     *            The command to be executed using the specified shell.
     * @return A handle with access to the process' input, output and error streams, or null if an error occurred.
     */
    public Process execAsync(String command) {
        // Any failure to start the shell leaves p null, which the caller sees as the null return.
        Process p = null;
        try {
            p = Runtime.getRuntime().exec(shellPath);
        } catch (Exception e) {
        }

        if (p != null) {
            try {
                DataOutputStream os = new DataOutputStream(p.getOutputStream());
                // "exec" makes the command replace the shell process, so the exit code the caller
                // waits for is the command's own.
                String cmd = "exec " + command + "\n";
                os.writeBytes(cmd);
                os.flush();
            } catch (Exception e) {
                // A shell that started but could not be given the command is also reported as
                // null.
                p.destroy();
                p = null;
            }
        }

        return p;
    }

    /**
     * Reads the lines currently available in the stream.
     *
     * @param stream
     * @return the text read, or null if nothing was available
     */
    private String readStream(InputStream stream) {
        // Reads only what available() reports at the moment of the call, so callers read after the
        // process has ended. An empty stream gives null, not "". Lines are joined with "\n" and
        // the stream is closed.
        DataInputStream din = new DataInputStream(stream);
        StringBuffer textBuffer = null;
        try {
            StringBuffer buffer = null;
            if (din.available() > 0) {
                buffer = new StringBuffer(din.readLine());
                while (din.available() > 0) {
                    buffer.append("\n").append(din.readLine());
                }
            }
            din.close();
            if (buffer != null) {
                textBuffer = buffer;
            }
        } catch (Exception e) {
        }
        return textBuffer != null ? textBuffer.toString() : null;
    }

    /**
     * Executes a shell command and waits until the command terminates.
     *
     * @param command
     *            The command to be executed using the specified shell synchronously.
     * @return A result handle that may yield some insight into the success of the execution.
     */
    public ShellResult runCommand(String command) {
        Process p = execAsync(command);
        String output = null, errorOutput = null;
        Integer retval = null;
        if (p != null) {
            try {
                // Both streams are read only after the process has exited. An interrupted wait
                // leaves the exit code and both outputs null.
                retval = p.waitFor();
                output = readStream(p.getInputStream());
                errorOutput = readStream(p.getErrorStream());
            } catch (InterruptedException | NullPointerException e) {
            } finally {
                try {
                    p.getOutputStream().close();
                } catch (Exception e) {
                }
                p.destroy();
            }
        }
        return new ShellResult(checker, retval, output, errorOutput);
    }

}
