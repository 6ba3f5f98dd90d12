/*
 * Drives a MobileCore Stickeez ad on the game-level-win trigger. __onCreate must run first: it
 * stores the activity statically, installs an event listener, and then initialises MobileCore for
 * the interstitial and Stickeez units through MCAdMobPlugin.init. The listener loads the Stickeez
 * after its init succeeds and reloads it after each dismissal. onShow and onHide set the isShow
 * and isHide flags that the listener reads, so a show requested before the ad is ready is carried
 * out when AD_UNIT_READY arrives.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

import com.google.ads.mediation.MCAdMobPlugin;
import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.MobileCore.AD_UNITS;
import com.ironsource.mobilcore.MobileCore.AD_UNIT_TRIGGER;
import com.ironsource.mobilcore.MobileCore.LOG_TYPE;

import java.util.Random;

public class MobileCoreManager {
	
	private static final String TAG = Cocos2dxActivity.class.getSimpleName();
	private static Activity _activity;
	
    private final String DEV_HASH = "YOUR_DEV_HASH";
    private boolean isShow = false;
    private boolean isHide = false;
    
    public void __onCreate(Activity context)
    {
        _activity = context;
        
        
        // The listener is installed before MCAdMobPlugin.init is called, so it is in place for the
        // init events.
        MobileCore.setAdUnitEventListener(new AdUnitEventListener() {

    		@Override
    		public void onAdUnitEvent(AD_UNITS adUnit, EVENT_TYPE eventType, AD_UNIT_TRIGGER... trigger) {

    			// The first load for this trigger happens only once MobileCore reports that the
    			// Stickeez unit is initialised.
    			if (adUnit == AD_UNITS.STICKEEZ && eventType == EVENT_TYPE.AD_UNIT_INIT_SUCCEEDED) {
    				MobileCore.loadAdUnit(AD_UNITS.STICKEEZ, AD_UNIT_TRIGGER.GAME_LEVEL_END_WIN);
    				Log.i(TAG,"AD_UNIT_INIT_SUCCEEDED...");
    			}
    			else if (adUnit == AD_UNITS.STICKEEZ && eventType == EVENT_TYPE.AD_UNIT_READY) {	
    				
    				Log.i(TAG,"AD_UNIT_READY...");
    				for (AD_UNIT_TRIGGER myTrigger : trigger) {
    					if (myTrigger.equals(AD_UNIT_TRIGGER.GAME_LEVEL_END_WIN)) {
    						Log.i(TAG,"AD_UNIT_READY222...");
    						isHide = false;
    						// isShow stays true from onShow until a hide or a dismissal, so a show
    						// requested while the ad was not ready is carried out here.
    						if (isShow)
    						{
    							Log.i(TAG,"AD_UNIT_READY333...");
    							MobileCore.showStickee(_activity, AD_UNIT_TRIGGER.GAME_LEVEL_END_WIN);
    						}
    					}
    				}
    			}
    			else if (adUnit == AD_UNITS.STICKEEZ && eventType == EVENT_TYPE.AD_UNIT_DISMISSED) {
    				for (AD_UNIT_TRIGGER myTrigger : trigger) {
    					if (myTrigger.equals(AD_UNIT_TRIGGER.GAME_LEVEL_END_WIN)) {
    						// When the dismissal did not follow onHide, isShow is cleared so the
    						// reload below does not bring the ad back on the next READY.
    						if (!isHide)
    							isShow = false;
    						Log.i(TAG,"AD_UNIT_DISMISSED...");
    						MobileCore.loadAdUnit(AD_UNITS.STICKEEZ, AD_UNIT_TRIGGER.GAME_LEVEL_END_WIN);
    					}
    				}
    			}
    			else if (adUnit == AD_UNITS.STICKEEZ && eventType == EVENT_TYPE.AD_UNIT_SHOW) {
    				isHide = false;
    			}
    		}
    	});
        	
        
        // Initializes MobileCore through the AdMob plugin
     	MCAdMobPlugin.init(_activity, DEV_HASH, LOG_TYPE.DEBUG, AD_UNITS.INTERSTITIAL, AD_UNITS.STICKEEZ);
     			
    }
    
    public void onShow()
    {
    	Log.i(TAG,"isStickeeReady...");
    	isShow = true;
    	// If the ad is not ready, nothing is shown now, and the isShow set above lets the READY
    	// handler show it later.
    	if (MobileCore.isStickeeReady(AD_UNIT_TRIGGER.GAME_LEVEL_END_WIN)) {
        	// nextInt(4) + 1 gives a value from 1 to 4. For example, a draw of 2 gives 3, which
        	// selects BOTTOM_LEFT.
        	int position = new Random().nextInt((4 - 1) + 1) + 1;
	
        	switch(position)
        	{
        			case 1:	MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.MIDDLE_LEFT);break;
        			case 2: MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.MIDDLE_RIGHT);break;
        			case 3: MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.BOTTOM_LEFT);break;
        			case 4: MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.BOTTOM_RIGHT);break;
        	}

			Log.i(TAG,"showStickee...");
			MobileCore.showStickee(_activity, AD_UNIT_TRIGGER.GAME_LEVEL_END_WIN);
		}
    }
    
    public void onHide()
    {
    	Log.i(TAG,"hideStickee...");
    	// Clearing isShow stops a pending READY from showing the ad. Setting isHide makes the
    	// DISMISSED handler leave isShow unchanged if a dismissal follows.
    	isShow = false;
    	isHide = true;
    	MobileCore.hideStickee();
    }

    
}
