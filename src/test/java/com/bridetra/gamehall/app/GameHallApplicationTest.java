/*
 * Checks what GameHallApplication does on start-up. It covers the flags written to the "gameHall"
 * preferences on a first start and on a start with another stored version name, and checks that
 * the SDKs it starts report themselves initialized.
 */
package com.bridetra.gamehall.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.baidu.android.procmo.ProcessMonitor;
import com.baidu.frontia.FrontiaApplication;
import com.baidu.tiebasdk.TiebaSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameHallApplicationTest {
    @Test
    public void firstStartSetsTheInstallFlagAndStartsTheSdks() {
        // Robolectric has already run onCreate for the manifest's Application, so this test reads
        // what that first start left behind.
        GameHallApplication app = GameHallApplication.getInstance();
        assertTrue(app.getSharedPreferences("gameHall", 0).getBoolean("firstinstall", false));
        assertFalse(app.getSharedPreferences("gameHall", 0).getBoolean("friststartnewversion", false));
        assertTrue(FrontiaApplication.isInitialized());
        assertTrue(TiebaSDK.isInitialized());
        assertTrue(ProcessMonitor.getLast().isStarted());
        assertTrue(ProcessMonitor.getLast().getUrl().contains("pageid=Sauon7db"));
    }

    @Test
    public void startWithAnotherStoredVersionSetsTheUpgradeFlag() {
        GameHallApplication app = GameHallApplication.getInstance();
        // Storing a different ver_name and then running onCreate again makes this start look like
        // an upgrade; commit writes synchronously, so onCreate sees the value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ver_name", "0.9").commit();
        app.onCreate();
        assertTrue(Constants.newVersionStarted);
        assertTrue(app.getSharedPreferences("gameHall", 0).getBoolean("friststartnewversion", false));
    }
}
