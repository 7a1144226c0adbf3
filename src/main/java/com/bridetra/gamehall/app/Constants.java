/*
 * Holds process-wide settings and flags in static fields that other code reads and writes
 * directly. These cover startup state, the launcher target, the service address, cache paths under
 * external storage, the guide's step images and the guide display mode.
 */
package com.bridetra.gamehall.app;

import android.os.Environment;

import com.bridetra.gamehall.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Constants {

    public static boolean newVersionStarted = false;
    public static boolean firstInstalled = false;
    public static boolean debugEnabled = false;
    /** Lets downloads run over mobile data without asking; nothing sets it, so the user is asked. */
    public static boolean mobileDownloadAllowed = false;
    
    

    public static AtomicBoolean started = new AtomicBoolean(false);
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String launcherPackage = "";
    public static String launcherActivity = "";
    public static String serviceUrl = "http://hall.example/service/";

    /**
     * Resolved when the class loads, so the cache paths reflect external storage at that moment.
     */
    public static final String sdcardPath = Environment.getExternalStorageDirectory().getPath();
    public static final String cacheDirPath = sdcardPath + "/vendor/GameHall/cache/";
    public static final File cacheDir = new File(cacheDirPath);
    
    public static HashMap<Integer, Integer> guideIcons = new HashMap<Integer, Integer>();
    static{
    	guideIcons.put(1, R.drawable.step1);
    	guideIcons.put(2, R.drawable.step2);
    	guideIcons.put(3, R.drawable.step3);
    }

    public enum SHOWGUIDETYPE{
        SHOW_GUIDE_ONLY_FIRST_INSTALLED,
        SHOW_GUIDE_NONE, 
        SHOW_GUIDE_ALL
    }
    
    /**
     * firstInstalled, which this default is paired with, is set by the version check in
     * GameHallApplication.
     */
    public static SHOWGUIDETYPE showGuideType = SHOWGUIDETYPE.SHOW_GUIDE_ONLY_FIRST_INSTALLED;
    public static boolean guideShown = false;
}
