// Stand-in for the legacy AdMob SDK (com.google.ads.InterstitialAd), called members only. The ad service can't be
// reached here: a load always fails with a network error, so no ad is ever received or shown.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {

	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest adRequest) {
		if (listener != null) {
			// Reported inside loadAd; the real SDK answers after a network attempt.
			listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NETWORK_ERROR);
		}
	}

	public void show() {
	}
}
