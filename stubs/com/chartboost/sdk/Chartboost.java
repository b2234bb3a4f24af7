// Stand-in for the Chartboost ad SDK (com.chartboost.sdk.Chartboost), called members only. The ad service can't be
// reached here: no interstitial ever loads, so one that is asked for fails to load and nothing is shown.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {

	private static final Chartboost instance = new Chartboost();

	private ChartboostDelegate delegate;

	public static Chartboost sharedChartboost() {
		return instance;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		this.delegate = delegate;
	}

	public void startSession() {
	}

	public void showInterstitial() {
		if (delegate != null) {
			// Fails synchronously, inside this call; the real SDK loads over the network and
			// reports later.
			delegate.didFailToLoadInterstitial("Default");
		}
	}

	public void cacheInterstitial(String location) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}
}
