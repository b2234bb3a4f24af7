// Stand-in for the Google Play in-app billing helper (com.example.android.trivialdrivesample.util, obfuscated names
// as the game calls them), called members only. A result of a billing call.
package com.example.android.trivialdrivesample.util;

public class IabResult {

	private final int response;

	private final String message;

	IabResult(int response, String message) {
		this.response = response;
		// Keeps the message as given; the real class appends the response description to it.
		this.message = message;
	}

	/** getMessage */
	public String a() {
		return message;
	}

	/** isSuccess */
	public boolean c() {
		return response == 0;
	}

	/** isFailure */
	public boolean d() {
		return !c();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
