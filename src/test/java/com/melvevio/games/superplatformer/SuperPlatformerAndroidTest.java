package com.melvevio.games.superplatformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class SuperPlatformerAndroidTest {

	private ActivityController<SuperPlatformerAndroid> controller;
	private SuperPlatformerAndroid activity;

	@Before
	public void start() {
		// The ad tasks run at once on the calling thread; their results still go through the looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setup() takes the activity from creation to a resumed, visible state before the looper
		// is drained.
		controller = Robolectric.buildActivity(SuperPlatformerAndroid.class).setup();
		activity = controller.get();
		settle();
	}

	@After
	public void stop() {
		// The same controller ends the activity in lifecycle order, so no activity carries over
		// into the next test.
		controller.pause().stop().destroy();
	}

	private static void settle() {
		// Runs every task posted to the main looper, so layout changes posted by trackScreen and
		// trackEvent are in place before an assert.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Depth-first search that checks the view itself before its children and returns the first
	 * match, or null when nothing under the view has the type.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	private RelativeLayout layout() {
		// The activity's own layout is the first child of the content frame, and the cast fails if
		// that child is not a RelativeLayout.
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (RelativeLayout) content.getChildAt(0);
	}

	@Test
	public void startsWithTheGameViewAndLoadsTheBanner() throws Exception {
		assertNotNull(find(layout(), GLSurfaceView.class));
		Field adView = SuperPlatformerAndroid.class.getDeclaredField("adView");
		adView.setAccessible(true);
		assertNotNull(adView.get(activity));
	}

	@Test
	public void trackerIdsDriveBannerInterstitialAndVibration() throws Exception {
		// After screen id 7 the layout holds a banner, and after screen id 1 it holds none.
		activity.trackScreen(7);
		settle();
		assertNotNull(find(layout(), AdView.class));
		activity.trackScreen(1);
		settle();
		assertNull(find(layout(), AdView.class));

		activity.trackScreen(5);
		settle();
		activity.trackScreen(2);
		settle();
		Field field = SuperPlatformerAndroid.class.getDeclaredField("interstitial");
		field.setAccessible(true);
		assertEquals(1, ((InterstitialAd) field.get(activity)).getShownCount());

		// Event id 105 leaves the vibrator running for 200 ms.
		activity.trackEvent(105);
		settle();
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
	}
}
