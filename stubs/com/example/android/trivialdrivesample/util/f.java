// Stand-in for the Google Play in-app billing helper (com.example.android.trivialdrivesample.util, obfuscated names
// as the game calls them), called members only. The inventory query finished listener.
package com.example.android.trivialdrivesample.util;

public interface f {

	void a(IabResult result, h inventory);
}
