/*
 * Sends analytics events to Flurry through a single shared instance. Plain events, events with a
 * label, and events with a map each go to FlurryAgent.logEvent. A label is wrapped in a one-entry
 * map under "extra_data". Sessions are started and ended through startSession and endSession,
 * which are separate from the interface's lifecycle callbacks. Those callbacks do nothing here.
 */
package com.cyvelix.bubblegame.analysistool;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.cyvelix.analysis.AnalysisTool;

import java.util.HashMap;

import org.anddev.andengine.ext.AndLog;

public class FlurryAnalysisTool implements AnalysisTool {
	
	private final String name = "FlurryAnalysisTool";
	
	private static final FlurryAnalysisTool instance = new FlurryAnalysisTool();
	
	public static FlurryAnalysisTool getInstance() {
		return instance;
	}
	
	private final String apiKey = "YOUR_FLURRY_API_KEY";
	
	private FlurryAnalysisTool() {
		
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void init(Context context) {

	}

	@Override
	public void onEvent(Context context, String eventId) {
		if (AndLog.debugEnabled) {
			AndLog.b(name, "onEvent... eventId=" + eventId);
		}
		
		FlurryAgent.logEvent(eventId);
	}

	@Override
	public void onEventLabel(Context context, String eventId, String label) {
		if (AndLog.debugEnabled) {
			AndLog.b(name, "onEvent... eventId=" + eventId + ", label=" + label);
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("extra_data", label);
		FlurryAgent.logEvent(eventId, map);
	}

	@Override
	public void onEventMap(Context context, String eventId, HashMap map) {
		if (AndLog.debugEnabled) {
			AndLog.b(name, "onEvent... eventId=" + eventId + ", map=" + map.toString());
		}
		
		FlurryAgent.logEvent(eventId, map);
	}

	@Override
	public String getParam(Context context, String param) {
		// Flurry supplies no online parameters here, so every lookup returns null.
		return null;
	}

	@Override
	public void onPause(Activity activity) {
	}
	
	public void startSession(Context activity) {
		FlurryAgent.onStartSession(activity, apiKey);
	}
	
	public void endSession(Context activity) {
		FlurryAgent.onEndSession(activity);
	}
}
