package com.bridetra.gamehall.helper;

/**
 * Checks for root privileges by running commands through a shell.
 */

public class RootDetector {
    /**
     * Executor running commands through "su".
     */
    public ShellExecutor suShell = new ShellExecutor(this, "su");

    /**
     * Executor running commands through "sh".
     */

    public ShellExecutor shShell = new ShellExecutor(this, "sh");

    /**
     * null until the first check; afterwards it holds the cached answer.
     */
    private Boolean rooted;

    /**
     * Convenience function equivalent to checkRoot(false).
     *
     * @return true when the application was granted root-privileges, false otherwise.
     */
    public boolean isRooted() {
        // Uses the cached result when there is one.
        return checkRoot(false);
    }

    /**
     * Performs the root check by running "id" through the "su" shell. The result is cached.
     *
     * @param silent
     *            true to perform a re-check.
     * @return true when the application was granted root-privileges, false otherwise.
     */
    public boolean checkRoot(boolean silent) {
        // A fresh check runs on first use or when silent is true; otherwise the stored value is
        // returned without starting a shell.
        if (rooted == null || silent) {

            // A zero exit code from "id" run through su means root was granted.
            ShellResult su = suShell.runCommand("id");
            StringBuilder sb = new StringBuilder();

            if (su.output != null) {
                sb.append(su.output).append(" ; ");
            }
            if (su.errorOutput != null) {
                sb.append(su.errorOutput);
            }

            // isSuccess is false when su could not be started, so a failed start counts as not
            // rooted.
            rooted = su.isSuccess();

        }
        return rooted;
    }
}
