/*
 * Checks the online-time counter under Robolectric. Each test resets the AppTimerManager singleton
 * and starts it as an activity would. The AppOnlineService is then created from the intent the
 * manager started. Counting ends either through a screen-off broadcast or through a timer tick,
 * and the test reads the total saved in the "_onlietime" preferences.
 */
package com.bridetra.app.onlinetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OnlineTimeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A new process: the timer singleton starts without a service. */
    @Before
    public void newProcess() throws Exception {
        // Clearing the static instance field by reflection makes getInstance build a fresh
        // manager, so a status left over by an earlier test cannot leak into this one.
        java.lang.reflect.Field instance = AppTimerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private long savedTotal() {
        // The counted total in milliseconds, or 0 while nothing has been saved.
        return app.getSharedPreferences("_onlietime", 0).getLong("total_time", 0);
    }

    /** Starts the timer the way BaseActivity.onResume does; the system then creates the service. */
    private void startTimer() throws InterruptedException {
        AppTimerManager.getInstance().start(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppOnlineService.class.getName(), started.getComponent().getClassName());
        // The status is checked only once the service has been created from the captured intent,
        // as the system would do.
        Robolectric.buildService(AppOnlineService.class, started).create();
        assertEquals(AppStatus.STARTED, AppTimerManager.getInstance().getStatus());
        // Sleeping 300 ms of real time gives the counter a span, and the tests then require the
        // saved total to be at least that.
        Thread.sleep(300);
    }

    @Test
    public void countsForegroundTimeUntilTheScreenGoesOff() throws Exception {
        startTimer();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the screen-off broadcast before the status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppStatus.STOPPED, AppTimerManager.getInstance().getStatus());
        assertTrue(savedTotal() >= 300);
    }

    @Test
    public void aTickWithAnotherAppOnTopSavesTheSpanAndStopsCounting() throws Exception {
        startTimer();
        // Moving the main looper clock on by five seconds lets the scheduled tick run, and that
        // tick ends counting here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(AppStatus.STOPPED, AppTimerManager.getInstance().getStatus());
        long saved = savedTotal();
        assertTrue(saved >= 300);
        Thread.sleep(100);
        // After another 100 ms of real time the elapsed value still equals the saved one, which
        // shows the counter stopped when it saved.
        assertEquals(saved, AppTimerManager.getInstance().getElapsedMillis());
    }
}
