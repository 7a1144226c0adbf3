package com.bridetra.app.onlinetime;

/**
 * The online service status for timer.
 */
public enum AppStatus {
    /**
     * STARTED is the only status in which ticks add time.
     */
    INVALID, STARTED, PAUSED, STOPPED
}
