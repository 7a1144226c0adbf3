package com.baidu.kirin.objects;

/**
 * Stand-in for Baidu Kirin's update check outcome: what the stand-in StatUpdateAgent reports to
 * its listener.
 */
public enum KirinCheckState {
    ALREADY_UP_TO_DATE,
    ERROR_CHECK_VERSION,
    NEWER_VERSION_FOUND
}
