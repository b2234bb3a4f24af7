// Stand-in for the Google Play in-app billing helper (com.example.android.trivialdrivesample.util, obfuscated names
// as the game calls them), called members only. The inventory: it owns nothing.
package com.example.android.trivialdrivesample.util;

public class h {

	h() {
	}

	/** getPurchase */
	public Purchase a(String sku) {
		return null;
	}

	/** hasPurchase */
	public boolean b(String sku) {
		return false;
	}
}
