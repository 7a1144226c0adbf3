package com.bridetra.gamehall.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridetra.gamehall.app.Constants;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import hallserver.HallServer;

/**
 * Starts the stand-in hall server once per JVM on 127.0.0.1 and points Constants.serviceUrl at it;
 * waits for replies, which come on a worker thread and reach listeners through the main looper.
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
