/*
 * Lifecycle contract for a free-money provider: one initialize step plus onCreate, onResume and
 * onDestroy hooks that take the current Activity.
 */
package com.cyvelix.bubblegame.billing;

import android.app.Activity;

public interface FreeMoneyGetter {

	public void initialize();

	public void onCreate(final Activity activity);

	public void onResume(final Activity activity);

	public void onDestroy(final Activity activity);

}
