// Stand-in for the Google Play in-app billing helper (com.example.android.trivialdrivesample.util, obfuscated names
// as the game calls them), called members only. The store can't be reached here: setup succeeds, the inventory owns
// nothing, and every purchase or consume comes back failed (not paid).
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

	private boolean setupDone;

	public IabHelper(Context context, String base64PublicKey) {
	}

	/** enableDebugLogging */
	public void a(boolean enable) {
	}

	/** startSetup */
	public void a(e listener) {
		setupDone = true;
		listener.a(new IabResult(0, "Setup successful."));
	}

	/** subscriptions-or-purchases supported: true once setup is done */
	public boolean c() {
		return setupDone;
	}

	/** launchPurchaseFlow: never paid */
	public void a(Activity activity, String sku, int requestCode, d listener) {
		// Answers at once with a cancel and checks no setup; the real helper throws if setup is
		// not done and reports through handleActivityResult.
		listener.a(new IabResult(1, "User canceled."), null);
	}

	/** consumeAsync: nothing owned, so nothing to consume */
	public void a(Purchase purchase, b listener) {
		listener.a(purchase, new IabResult(8, "Item not owned."));
	}

	/** queryInventoryAsync: owns nothing */
	public void a(f listener) {
		listener.a(new IabResult(0, "Inventory refresh successful."), new h());
	}

	/** handleActivityResult: no purchase flow is ever pending */
	public boolean a(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** dispose */
	public void a() {
		setupDone = false;
	}
}
