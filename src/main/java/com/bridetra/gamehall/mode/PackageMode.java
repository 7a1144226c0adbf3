package com.bridetra.gamehall.mode;

/**
 * A game package's download and install state, as PackageModeCreator reads it from a Parcel.
 */
public class PackageMode {
    String title;
    String gameId;
    String downloadUrl;
    String downloadDest;
    String packageName;
    String version;
    int versionCode;
    long downloadId;
    int status;
    int reason;
    long currentSize;
    long totalSize;
    boolean isDiffDownload;
    long totalApkSize;
    long pacthSize;
    String localVersion;
    int localVersionCode;
    int mergeFailedCount;
}
