package com.bridetra.gamehall.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H7ProbeTest {
	boolean ended;
	@Test
	public void probe() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog d = new Dialog(a);
		FrameLayout f = new FrameLayout(a);
		View v = new View(a);
		f.addView(v, 100, 100);
		d.setContentView(f);
		d.show();
		RotateAnimation r = new RotateAnimation(0, 720, 50, 50);
		r.setDuration(6000);
		r.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation an) {}
			public void onAnimationEnd(Animation an) { ended = true; }
			public void onAnimationRepeat(Animation an) {}
		});
		v.startAnimation(r);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		System.out.println("H7PROBE ended=" + ended);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		System.out.println("H7PROBE ended2=" + ended);
	}
}
