/*
 * Sends each analytics call to a list of tools in the order they were added. Umeng is added first
 * and the shared Flurry instance second. Online parameters come from Umeng alone. The Umeng tool
 * is created fresh for each instance, while Flurry is one instance for the whole process. If one
 * tool throws, the loop stops and later tools miss that call.
 */
package com.cyvelix.bubblegame.analysistool;

import android.app.Activity;
import android.content.Context;

import com.cyvelix.analysis.AnalysisTool;
import com.cyvelix.analysis.UMengAnalysisTool;

import java.util.ArrayList;
import java.util.HashMap;

public class FlurryAndUmengAnalysisTool implements AnalysisTool {
	private final ArrayList<AnalysisTool> tools;
	private final UMengAnalysisTool umengTool;
	
	public FlurryAndUmengAnalysisTool() {
		tools = new ArrayList<AnalysisTool>();
		umengTool = new UMengAnalysisTool();
		addTool(umengTool);
		addTool(FlurryAnalysisTool.getInstance());
	}
	
	@Override
	public void onResume(Activity context) {
		for (AnalysisTool tool: tools) {
			tool.onResume(context);
		}
	}

	@Override
	public void init(Context context) {
		for (AnalysisTool tool: tools) {
			tool.init(context);
		}
	}

	@Override
	public void onEvent(Context context, String eventId) {
		for (AnalysisTool tool: tools) {
			tool.onEvent(context, eventId);
		}
	}

	@Override
	public void onEventLabel(Context context, String eventId, String label) {
		for (AnalysisTool tool: tools) {
			tool.onEventLabel(context, eventId, label);
		}
	}

	@Override
	public void onEventMap(Context context, String eventId, HashMap map) {
		for (AnalysisTool tool: tools) {
			tool.onEventMap(context, eventId, map);
		}
	}
	
	/**
	 * Appended tools receive calls after Umeng and Flurry. They play no part in getParam.
	 */
	public void addTool(AnalysisTool tool) {
		tools.add(tool);
	}

	@Override
	public String getParam(Context context, String param) {
		// Umeng is asked directly, since the Flurry tool always returns null.
		return umengTool.getParam(context, param);
	}

	@Override
	public void onPause(Activity context) {
		for (AnalysisTool tool: tools) {
			tool.onPause(context);
		}
	}
}
