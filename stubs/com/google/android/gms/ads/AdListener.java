package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: no network and no real ads. The stand-in AdView and
 * InterstitialAd call it when their load is done.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
