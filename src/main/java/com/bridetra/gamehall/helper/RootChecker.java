package com.bridetra.gamehall.helper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Utility class to check for an SU binary on the device.
 */
public final class RootChecker {

    /**
     * @return true if SU binary found on device, false otherwise
     */
    public static boolean hasSuBinary() {
        // Looks in each directory listed in PATH for a file named "su"; only its existence is
        // tested, not whether it can run.
        boolean found = false;
        String path;
        String envPaths[] = System.getenv("PATH").split(":");
        for (int i = 0; i < envPaths.length; ++i) {
            path = envPaths[i];
            File fsu = new File(path + "/" + "su");
            if (fsu != null && fsu.exists()) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Starts su and lets it exit right away.
     *
     * @return true if su is available and can be run.
     */
    public static boolean canExecSu() throws IOException, InterruptedException {
        Process process = null;
        DataOutputStream os = null;
        try {
            // Throws IOException when su can't be started at all.
            process = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(process.getOutputStream());
            // Sending "exit" makes su end on its own instead of waiting for input; waitFor then
            // returns its exit code, and only 0 counts as success.
            os.writeBytes("exit\n");
            os.flush();
            return process.waitFor() == 0;
        } finally {
            // On every path, including an interrupted wait, the stream is closed and the process
            // destroyed.
            if (os != null) {
                os.close();
            }
            if (process != null) {
                process.destroy();
            }
        }

    }
}
