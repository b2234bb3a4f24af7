// Stand-in for the legacy AdMob SDK (com.google.ads.AdView), called members only. The ad service can't be reached
// here: the banner view stays empty and nothing is shown.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
