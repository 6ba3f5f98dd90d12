/*
 * Launches the manifest's launcher activity and checks how AppActivity's manager shows and hides a
 * stickee when onShow and onHide are called. The helpers launch, content and idle are shared with
 * the plugin test. Ad events arrive only when idle() runs the main looper, so where idle() is
 * called decides which events have arrived at each assertion.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static com.ironsource.mobilcore.MobileCore.AD_UNIT_TRIGGER.GAME_LEVEL_END_WIN;
import static com.ironsource.mobilcore.MobileCore.isStickeeReady;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's start: the manifest's launcher activity, launched as Android does, and the stickee jobs. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * Finds the activity through the package's launch intent, so the test follows the manifest
	 * rather than a class it names.
	 */
	public static ActivityController<? extends Activity> launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("org.cocos2dx.cpp");
		return Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	public static ViewGroup content(Activity activity) {
		// addContentView puts ads in this frame, so its child count is the number of ads on
		// screen.
		return activity.findViewById(android.R.id.content);
	}

	public static void idle() {
		// Runs every task posted to the main looper, including the ad events that wait there.
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void startLoadsAStickeeThatOnShowShows() throws Exception {
		AppActivity activity = (AppActivity) launch().setup().get();
		idle();
		assertTrue(isStickeeReady(GAME_LEVEL_END_WIN));
		// No idle follows, so onShow must place an already loaded stickee straight away.
		activity.mobileCoreManager.onShow();
		assertEquals(1, content(activity).getChildCount());
	}

	@Test
	public void onShowBeforeTheStickeeLoadsShowsItOnArrival() throws Exception {
		// Only onCreate runs, and the looper is not idled, so the stickee's ready event is still
		// waiting when onShow is called.
		AppActivity activity = (AppActivity) launch().create().get();
		activity.mobileCoreManager.onShow();
		assertEquals(0, content(activity).getChildCount());
		idle();
		assertEquals(1, content(activity).getChildCount());
	}

	@Test
	public void onHideRemovesItUnlessOnShowFollowsBeforeItGoes() throws Exception {
		AppActivity activity = (AppActivity) launch().setup().get();
		idle();
		activity.mobileCoreManager.onShow();
		idle();
		activity.mobileCoreManager.onHide();
		idle();
		assertEquals(0, content(activity).getChildCount());
		// After a hide the manager has loaded a stickee again.
		assertTrue(isStickeeReady(GAME_LEVEL_END_WIN));
		activity.mobileCoreManager.onShow();
		idle();
		activity.mobileCoreManager.onHide();
		// onShow comes right after onHide, before the looper runs, so the stickee must stay.
		activity.mobileCoreManager.onShow();
		idle();
		assertEquals(1, content(activity).getChildCount());
	}

	@Test
	public void thePlayerClosingItKeepsItAwayUntilOnShow() throws Exception {
		AppActivity activity = (AppActivity) launch().setup().get();
		idle();
		activity.mobileCoreManager.onShow();
		// The click is the player closing the ad.
		content(activity).getChildAt(0).performClick();
		idle();
		assertEquals(0, content(activity).getChildCount());
		activity.mobileCoreManager.onShow();
		// Without an idle, the stickee must already be loaded again so that onShow can place it at
		// once.
		assertEquals(1, content(activity).getChildCount());
	}
}
