// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent), called members only. The outside service
// can't be reached here: every call records nothing.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {

	public static void logEvent(String eventId) {
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
