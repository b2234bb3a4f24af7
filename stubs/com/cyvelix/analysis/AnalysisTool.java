// Stand-in for the maker's analytics library (com.cyvelix.analysis, not served by any registry): the event-tool
// interface, with only the members the game calls. The extra call forms pass on to the implementers' methods.
package com.cyvelix.analysis;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public interface AnalysisTool {

	void init(Context context);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onEvent(Context context, String eventId);

	void onEventLabel(Context context, String eventId, String label);

	void onEventMap(Context context, String eventId, HashMap map);

	String getParam(Context context, String param);

	default void onEvent(Context context, String eventId, String label) {
		onEventLabel(context, eventId, label);
	}

	default void onEvent(Context context, String eventId, HashMap map) {
		onEventMap(context, eventId, map);
	}

	default void a(Context context, String eventId, String label) {
		onEventLabel(context, eventId, label);
	}

	default void a(Context context, String eventId) {
		onEvent(context, eventId);
	}

	default void logEvent(Context context, String eventId, Map map) {
		onEventMap(context, eventId, new HashMap(map));
	}

	default String getConfigParam(Context context, String param) {
		return getParam(context, param);
	}
}
