package com.bridetra.gamehall.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bridetra.gamehall.app.Constants;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import hallserver.HallServer;

/**
 * Starts the stand-in hall server once per JVM on 127.0.0.1 and points Constants.serviceUrl at it;
 * waits for replies, which come on a worker thread and reach listeners through the main looper.
 * Call startServer() in each test's setup: it also gives the device a connected Wi-Fi network,
 * whose type every request reads.
 */
public final class TestSupport {

	private static HallServer server;

	private TestSupport() {
	}

	public static synchronized HallServer startServer() {
		if (server == null) {
			try {
				server = new HallServer(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			server.start();
		}
		Constants.serviceUrl = server.getServiceUrl();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		return server;
	}

	/** Idles the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("condition not met within 10 s");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
