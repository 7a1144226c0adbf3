package com.bridetra.gamehall.helper;

/**
 * Shell execution result class.
 *
 */
public class ShellResult {

    /**
     * The parent root-checker which governs execution.
     */
    final RootDetector checker;

    /**
     * The exit code of the shell as returned by {@link java.lang.Process#waitFor()}, or null if it could not be retrieved.
     */
    public final Integer exitCode;

    /**
     * The standard out and error stream buffers piped out by the shell. They are not checked or otherwise preprocessed, but rather retrieved verbatim.
     */

    public final String output, errorOutput;

    /**
     * exitCode may be null. output and errorOutput are null when the stream had nothing available.
     */
    ShellResult(RootDetector checker, Integer exitCode, String output, String errorOutput) {
        this.checker = checker;
        this.exitCode = exitCode;
        this.output = output;
        this.errorOutput = errorOutput;
    }

    /**
     * @return true iff the shell returned with exit code 0.
     */
    public boolean isSuccess() {
        // A null exit code, meaning no process or an interrupted wait, counts as failure.
        return this.exitCode != null && this.exitCode == 0;
    }
}
