/*
 * Holds a path and, when applied, broadcasts that path's cancellation through DownloadHelper.
 */
package com.bridetra.gamehall.download.services;

class ClearNameAction implements DownloadAction {
    private final String path;

    ClearNameAction(final String path) {
        this.path = path;
    }

    public void apply() {
        DownloadHelper.broadcastCancelled(path);

    }
}
