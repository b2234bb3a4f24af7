// Stand-in for the Google Play in-app billing helper (com.example.android.trivialdrivesample.util, obfuscated names
// as the game calls them), called members only. A purchase (the stand-in store never makes one).
package com.example.android.trivialdrivesample.util;

public class Purchase {

	private final String orderId;

	private final String sku;

	Purchase(String orderId, String sku) {
		this.orderId = orderId;
		this.sku = sku;
	}

	/** getOrderId */
	public String a() {
		return orderId;
	}

	/** getSku */
	public String b() {
		return sku;
	}
}
