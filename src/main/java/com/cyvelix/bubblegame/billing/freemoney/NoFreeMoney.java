package com.cyvelix.bubblegame.billing.freemoney;

import android.app.Activity;

import com.cyvelix.bubblegame.billing.FreeMoneyGetter;

public class NoFreeMoney implements FreeMoneyGetter {

	@Override
	public void showOffers() {
		 
	}

	@Override
	public void init(Activity activity) {
		 
	}

	@Override
	public void dispose(Activity activity) {
		 
	}

	@Override
	public void queryPoints(Activity activity) {
		 
	}

}
