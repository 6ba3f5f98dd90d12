/*
 * Launches the app as Android would, loads MCAdMobPlugin by class name the way AdMob does, and
 * drives it through the AdMob custom-event interface. A proxy listener records the name of each
 * listener method called, in order, so each test checks the callback sequence and the views placed
 * on the activity's content frame. MobileCore and the plugin's trigger are static, so each test
 * resets the trigger before launch, and idle() runs the ad events that wait on the main looper.
 */
package com.google.ads.mediation;

import static com.ironsource.mobilcore.MobileCore.AD_UNITS.STICKEEZ;
import static com.ironsource.mobilcore.MobileCore.AD_UNIT_TRIGGER.DEFAULT;
import static com.ironsource.mobilcore.MobileCore.AD_UNIT_TRIGGER.GAME_LEVEL_END_WIN;
import static org.cocos2dx.cpp.AppActivityTest.content;
import static org.cocos2dx.cpp.AppActivityTest.idle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.ironsource.mobilcore.MobileCore;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivityTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Does AdMob's part: on the started app, loads the plugin by its class name and calls it. */
@RunWith(RobolectricTestRunner.class)
public class MCAdMobPluginTest {

	private final List<String> heard = new ArrayList<>();
	private Activity activity;
	private CustomEventInterstitial plugin;
	/**
	 * Records each listener call's name in call order; the proxy ignores the lambda's boolean
	 * because every listener method returns void.
	 */
	private final CustomEventInterstitialListener listener = (CustomEventInterstitialListener) Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class<?>[] {CustomEventInterstitialListener.class},
			(proxy, method, args) -> heard.add(method.getName()));

	@Before
	public void startAppAndLoadPlugin() throws Exception {
		// The trigger is static, so resetting it here stops a test that set another trigger from
		// affecting the next test.
		MCAdMobPlugin.setTrigger(DEFAULT);
		activity = AppActivityTest.launch().setup().get();
		idle();
		// Every test starts with the plugin built and one request already made.
		plugin = (CustomEventInterstitial) Class.forName("com.google.ads.mediation.MCAdMobPlugin")
				.getDeclaredConstructor().newInstance();
		request();
	}

	private void request() {
		plugin.requestInterstitialAd(listener, activity, "MobileCore", null, new MediationAdRequest(), null);
	}

	@Test
	public void requestThenShowPresentsTheAdUntilThePlayerClosesIt() {
		// Running the queued load events first means onReceivedAd comes before the show.
		idle();
		plugin.showInterstitial();
		idle();
		// Only the first two events are checked because later ones may follow.
		assertEquals(List.of("onReceivedAd", "onPresentScreen"), heard.subList(0, 2));
		// -1 is MATCH_PARENT, so the interstitial fills the screen.
		assertEquals(-1, content(activity).getChildAt(0).getLayoutParams().width);
		content(activity).getChildAt(0).performClick();
		idle();
		assertEquals("onDismissScreen", heard.get(heard.size() - 1));
		assertEquals(0, content(activity).getChildCount());
	}

	@Test
	public void failuresReachAdMobAsFailedToReceiveAd() {
		// There is no idle before the show, so the show happens while no ad has loaded, and the
		// failure must arrive without running the looper.
		plugin.showInterstitial();
		assertEquals("onFailedToReceiveAd", heard.get(heard.size() - 1));
		idle();
		// Re-initialising with only STICKEEZ leaves the interstitial unit unknown, so the stub
		// answers the next load with AD_UNIT_LOAD_ERROR.
		MCAdMobPlugin.init(activity, "hash", MobileCore.LOG_TYPE.DEBUG, STICKEEZ);
		heard.clear();
		request();
		idle();
		assertEquals(List.of("onFailedToReceiveAd"), heard);
	}

	@Test
	public void setTriggerLimitsLoadsShowsAndEventsToThatTrigger() {
		// The lower-case name works because the trigger parse upper-cases it.
		MCAdMobPlugin.setTrigger("game_level_end_win");
		request();
		MobileCore.loadAdUnit(STICKEEZ, GAME_LEVEL_END_WIN);
		idle();
		plugin.showInterstitial();
		// The exact list shows that neither the setup request's DEFAULT events nor this stickee
		// load reached AdMob.
		assertEquals(List.of("onReceivedAd", "onPresentScreen"), heard);
		assertEquals(1, content(activity).getChildCount());
	}
}
