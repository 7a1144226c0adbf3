/*
 * Holds a path and, when applied, broadcasts that path's cancellation through DownloadHelper.
 */
package com.bridetra.gamehall.download.services;

class ClearUrlAction implements DownloadAction {
    private final String path;

    ClearUrlAction(final String path) {
        this.path = path;
    }

    public void apply() {
        DownloadHelper.broadcastCancelled(path);
    }
}
