/*
 * Single deferred step applied for a download path, such as broadcasting its cancellation.
 */
package com.bridetra.gamehall.download.services;

public interface DownloadAction {
    void apply();
}
