// Stand-in for AdMob's custom-event interstitial listener, which AdMob hands in (AdMob is an ad service).
package com.google.ads.mediation.customevent;

public interface CustomEventInterstitialListener {

	void onReceivedAd();

	void onFailedToReceiveAd();

	void onPresentScreen();

	void onDismissScreen();
}
