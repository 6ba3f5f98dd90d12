/*
 * Bridges AdMob's custom-event interstitial interface to MobileCore. The static init starts
 * MobileCore and then sets its mediation parameters by reflection, and it is meant to run before
 * any request. Each requestInterstitialAd registers the instance as MobileCore's event listener
 * and loads an interstitial for the static trigger that all instances share. MobileCore events for
 * that trigger are then relayed to the stored AdMob listener, and showInterstitial shows the ad on
 * the stored activity with the same trigger.
 */
package com.google.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.MobileCore.AD_UNITS;
import com.ironsource.mobilcore.MobileCore.AD_UNIT_TRIGGER;
import com.ironsource.mobilcore.MobileCore.LOG_TYPE;

import java.lang.reflect.Method;

public class MCAdMobPlugin implements CustomEventInterstitial, AdUnitEventListener {
	
	////////////////////////////////////////////////////////////////////////////////////////////    
	// Initialization
	////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Initialize plugin.
	 */
	public static void init(Context context, String devHash, LOG_TYPE logLevel, AD_UNITS... units) {
		// Any exception, whether from MobileCore.init or from the reflective setMediationParams
		// lookup and call, is only printed, so init never throws to its caller.
		try {
			Log.d("MCADMOBPLUGIN", "init");
			MobileCore.init(context, devHash, logLevel, units);

			Method setMediationParamsMethod = MobileCore.class.getDeclaredMethod("setMediationParams", String.class);
			setMediationParamsMethod.setAccessible(true);
			setMediationParamsMethod.invoke(null, "{\"mediation\": \"admob\" }");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////    
	// Trigger
	////////////////////////////////////////////////////////////////////////////////////////////
	
	private static MobileCore.AD_UNIT_TRIGGER mTrigger = MobileCore.AD_UNIT_TRIGGER.parse("Default");
	
	/**
	 * Replaces the trigger shared by every instance. Loading, showing and event matching all read
	 * the current value, so changing it between a load and its show stops events from the earlier
	 * load from matching.
	 */
	public static void setTrigger(String trigger) {
		mTrigger = MobileCore.AD_UNIT_TRIGGER.parse(trigger);
	}
	
	public static void setTrigger(AD_UNIT_TRIGGER mcTrigger) {
		mTrigger = mcTrigger;
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////    
	// AdMobPlugin
	////////////////////////////////////////////////////////////////////////////////////////////
	
	
	private CustomEventInterstitialListener mAdMobListener;
	private Activity mActivity;
	
	@Override
	public void requestInterstitialAd(
			CustomEventInterstitialListener listener, Activity activity, String label,
			String serverParameter, MediationAdRequest targeting, Object customEventExtra) {
		
		mActivity = activity;
		mAdMobListener = listener;

		
		// The listener is registered just before the load, so the READY or LOAD_ERROR event for
		// this load can reach onAdUnitEvent.
		MobileCore.setAdUnitEventListener(this);
		MobileCore.loadAdUnit(MobileCore.AD_UNITS.INTERSTITIAL,mTrigger);
		Log.d("MCADMOBPLUGIN","requestInterstitialAd - MCADMOBPLUGIN");
	}
	
	@Override
	public void showInterstitial() {
		// If showing throws, AdMob gets onFailedToReceiveAd and the exception does not propagate.
		try {
			Log.d("MCADMOBPLUGIN","showInterstitial");
			mAdMobListener.onPresentScreen();
			MobileCore.showInterstitial(mActivity,mTrigger,null);
		} catch (Exception e) {
			 mAdMobListener.onFailedToReceiveAd();
		}
	}
	
	@Override
	public void destroy() {
	}

	@Override
	public void onAdUnitEvent(AD_UNITS adUnit, EVENT_TYPE eventType, AD_UNIT_TRIGGER...trigger) {
		
		
		// Events that arrive before any request, or that belong to other units such as STICKEEZ,
		// are ignored.
		if ((mAdMobListener == null) || (adUnit != AD_UNITS.INTERSTITIAL))
			return;
		
		Log.d("MCADMOBPLUGIN","onAdUnitEvent");
				
		// An event is forwarded only when its trigger list contains the current mTrigger. For
		// example, with mTrigger parsed from "Default", an event carrying only GAME_LEVEL_END_WIN
		// is dropped. Event types other than the four below cause no call.
		for (AD_UNIT_TRIGGER myTrigger : trigger) {
			if (myTrigger.equals(mTrigger)) {
				if (eventType == EVENT_TYPE.AD_UNIT_READY) {
					mAdMobListener.onReceivedAd();
				}
				else if (eventType == EVENT_TYPE.AD_UNIT_SHOW) {
					mAdMobListener.onPresentScreen();
				}
				else if (eventType == EVENT_TYPE.AD_UNIT_DISMISSED) {
					mAdMobListener.onDismissScreen();
				}
				else if (eventType == EVENT_TYPE.AD_UNIT_LOAD_ERROR) {
					mAdMobListener.onFailedToReceiveAd();
				}
			}
		}
	}
}
