package org.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.MobileCoreManager;

/**
 * The game's activity and the app's start. The game calls mobileCoreManager's onShow and onHide
 * when a level ends.
 */
public class AppActivity extends Cocos2dxActivity {

	public final MobileCoreManager mobileCoreManager = new MobileCoreManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate; AppActivityTest shows this starts the stickee load that
		// onShow later shows.
		mobileCoreManager.__onCreate(this);
	}
}
