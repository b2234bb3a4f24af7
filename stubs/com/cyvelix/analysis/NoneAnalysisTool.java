// Stand-in for the maker's analytics library (com.cyvelix.analysis): the tool that records nothing.
package com.cyvelix.analysis;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public class NoneAnalysisTool implements AnalysisTool {

	@Override
	public void init(Context context) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onEvent(Context context, String eventId) {
	}

	@Override
	public void onEventLabel(Context context, String eventId, String label) {
	}

	@Override
	public void onEventMap(Context context, String eventId, HashMap map) {
	}

	@Override
	public String getParam(Context context, String param) {
		return null;
	}
}
