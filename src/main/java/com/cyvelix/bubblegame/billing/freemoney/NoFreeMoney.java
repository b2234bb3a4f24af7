/*
 * Every FreeMoneyGetter callback here has an empty body, so initialize and the activity lifecycle
 * calls have no effect at all.
 */
package com.cyvelix.bubblegame.billing.freemoney;

import android.app.Activity;

import com.cyvelix.bubblegame.billing.FreeMoneyGetter;

public class NoFreeMoney implements FreeMoneyGetter {

	@Override
	public void initialize() {
		 
	}

	@Override
	public void onCreate(Activity activity) {
		 
	}

	@Override
	public void onDestroy(Activity activity) {
		 
	}

	@Override
	public void onResume(Activity activity) {
		 
	}

}
