/*
 * Contract every billing backend follows: lifecycle hooks forwarded from an Activity, spending and
 * crediting in-game money, an enabled flag, and a balance query whose result is delivered through
 * GetCurrentMoneyFinishedListener rather than returned.
 */
package com.cyvelix.bubblegame.billing;

import android.app.Activity;
import android.content.Intent;

public interface Billing {

	public void initialize();

	public void costMoney(int pM);

	public void onCreate(Activity pActivity);

	public void onActivityResult(Activity pActivity, int pRequestCode, int pResultCode, Intent pData);

	/**
	 * Returns nothing, so the caller only gets the balance when the implementation calls
	 * onMoneyFetched on the given listener.
	 */
	public void getCurrentMoney(GetCurrentMoneyFinishedListener pListener);

	/**
	 * add money to user
	 * 
	 * @param pM
	 */
	public void addMoney(int pM);

	public void onResume(Activity pActivity);

	public boolean isEnabled();

	public void onDestroy(final Activity activity);

	public interface GetCurrentMoneyFinishedListener {

		void onMoneyFetched(final int currentMoney);

	}

}
