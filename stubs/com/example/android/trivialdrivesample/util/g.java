// Stand-in for the Google Play in-app billing helper (com.example.android.trivialdrivesample.util, obfuscated names
// as the game calls them), called members only. The items loaded listener.
package com.example.android.trivialdrivesample.util;

public interface g {

	void a(java.util.List items);
}
