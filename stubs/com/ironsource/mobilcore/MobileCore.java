// Stand-in for the MobileCore ad SDK (an ad service, not part of this project): it shows plain
// placeholder ads, talks to no network, and delivers every event later on the main thread.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mobilcore.AdUnitEventListener.EVENT_TYPE;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MobileCore {

	public enum AD_UNITS { INTERSTITIAL, STICKEEZ }

	public enum AD_UNIT_TRIGGER {
		DEFAULT, GAME_LEVEL_END_WIN;

		public static AD_UNIT_TRIGGER parse(String name) {
			return valueOf(name.toUpperCase(Locale.ROOT));
		}
	}

	public enum LOG_TYPE { DEBUG }

	public enum EStickeezPosition {
		MIDDLE_LEFT(Gravity.CENTER_VERTICAL | Gravity.LEFT), MIDDLE_RIGHT(Gravity.CENTER_VERTICAL | Gravity.RIGHT),
		BOTTOM_LEFT(Gravity.BOTTOM | Gravity.LEFT), BOTTOM_RIGHT(Gravity.BOTTOM | Gravity.RIGHT);

		final int gravity;

		EStickeezPosition(int gravity) {
			this.gravity = gravity;
		}
	}

	private static AdUnitEventListener sListener;
	/** The units that init named, each with the triggers whose ad is loaded and not yet shown. */
	private static final Map<AD_UNITS, Set<AD_UNIT_TRIGGER>> sReady = new EnumMap<>(AD_UNITS.class);
	private static String sMediationParams;
	private static EStickeezPosition sPosition = EStickeezPosition.BOTTOM_RIGHT;
	private static View sStickee;

	public static void setAdUnitEventListener(AdUnitEventListener listener) {
		sListener = listener;
	}

	public static void init(Context context, String devHash, LOG_TYPE logType, AD_UNITS... units) {
		sReady.clear();
		sStickee = null;
		for (AD_UNITS unit : units) {
			sReady.put(unit, EnumSet.noneOf(AD_UNIT_TRIGGER.class));
			deliver(null, unit, EVENT_TYPE.AD_UNIT_INIT_SUCCEEDED);
		}
	}

	private static void setMediationParams(String params) {
		sMediationParams = params;
	}

	public static void loadAdUnit(AD_UNITS unit, AD_UNIT_TRIGGER trigger) {
		Set<AD_UNIT_TRIGGER> ready = sReady.get(unit);
		if (ready == null) {
			deliver(null, unit, EVENT_TYPE.AD_UNIT_LOAD_ERROR, trigger);
		} else {
			deliver(() -> ready.add(trigger), unit, EVENT_TYPE.AD_UNIT_READY, trigger);
		}
	}

	public static boolean isStickeeReady(AD_UNIT_TRIGGER trigger) {
		return ready(AD_UNITS.STICKEEZ).contains(trigger);
	}

	public static void setStickeezPosition(EStickeezPosition position) {
		sPosition = position;
	}

	public static void showStickee(Activity activity, AD_UNIT_TRIGGER trigger) {
		if (ready(AD_UNITS.STICKEEZ).remove(trigger)) {
			sStickee = place(activity, AD_UNITS.STICKEEZ, trigger, Color.rgb(230, 81, 0),
					new FrameLayout.LayoutParams(200, 200, sPosition.gravity));
		}
	}

	public static void hideStickee() {
		if (sStickee != null) {
			sStickee.callOnClick();
		}
	}

	public static void showInterstitial(Activity activity, AD_UNIT_TRIGGER trigger, Object callback) {
		if (!ready(AD_UNITS.INTERSTITIAL).remove(trigger)) {
			throw new IllegalStateException("No interstitial ready for " + trigger);
		}
		place(activity, AD_UNITS.INTERSTITIAL, trigger, Color.rgb(13, 71, 161), new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private static Set<AD_UNIT_TRIGGER> ready(AD_UNITS unit) {
		return sReady.getOrDefault(unit, EnumSet.noneOf(AD_UNIT_TRIGGER.class));
	}

	/** Puts a placeholder ad on the activity; a click on it closes it. */
	private static View place(Activity activity, AD_UNITS unit, AD_UNIT_TRIGGER trigger, int color,
			FrameLayout.LayoutParams params) {
		TextView view = new TextView(activity);
		view.setText("Ad");
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(color);
		view.setOnClickListener(v -> {
			((ViewGroup) v.getParent()).removeView(v);
			if (v == sStickee) {
				sStickee = null;
			}
			deliver(null, unit, EVENT_TYPE.AD_UNIT_DISMISSED, trigger);
		});
		activity.addContentView(view, params);
		deliver(null, unit, EVENT_TYPE.AD_UNIT_SHOW, trigger);
		return view;
	}

	/** Posts the event to the main thread, running effect first, for the listener set by then. */
	private static void deliver(Runnable effect, AD_UNITS unit, EVENT_TYPE type, AD_UNIT_TRIGGER... triggers) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (effect != null) {
				effect.run();
			}
			if (sListener != null) {
				sListener.onAdUnitEvent(unit, type, triggers);
			}
		});
	}
}
