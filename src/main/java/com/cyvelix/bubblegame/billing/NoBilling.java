/*
 * Billing that uses no payment service. Spending, crediting and balance reads go straight to
 * BubbleApplication's local money, the lifecycle hooks do nothing, and isEnabled reports false.
 */
package com.cyvelix.bubblegame.billing;

import android.app.Activity;
import android.content.Intent;

import com.cyvelix.bubblegame.BubbleApplication;

public class NoBilling implements Billing {

	@Override
	public void initialize() {

	}

	@Override
	public void costMoney(final int pMoney) {
		BubbleApplication.getInstance().costMoney(pMoney);
	}

	@Override
	public void onCreate(final Activity pActivity) {

	}

	@Override
	public void onActivityResult(Activity pActivity, int pRequestCode, int pResultCode, Intent pData) {

	}

	@Override
	public void getCurrentMoney(final GetCurrentMoneyFinishedListener pListener) {
		// The balance is read and handed over on the engine's update thread, not on the caller's.
		// A null listener is skipped.
		BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				if (pListener != null)
					pListener.onMoneyFetched(BubbleApplication.getInstance().getMoney());

			}
		});
	}

	@Override
	public void addMoney(int pM) {
		BubbleApplication.getInstance().addMoney(pM);
	}

	@Override
	public void onResume(Activity pActivity) {

	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void onDestroy(Activity activity) {
	}

}
