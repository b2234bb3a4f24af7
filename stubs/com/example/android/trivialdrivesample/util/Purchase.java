// Stand-in for the Google Play in-app billing helper (com.example.android.trivialdrivesample.util, obfuscated names
// as the game calls them), called members only. A purchase (the stand-in store never makes one).
package com.example.android.trivialdrivesample.util;

public interface Purchase {

	/** getOrderId */
	String a();

	/** getSku */
	String b();
}
