/*
 * Chooses which banner ad ID to hand out, once per process. The eager singleton makes one random
 * draw in its constructor and compares it with the online id_percent_for_self value. getBannerId
 * then returns the self or the other banner ID from OnlineParameter.
 */
package com.cyvelix.bubblegame;

import com.cyvelix.game.util.RandomUtil;

import org.anddev.andengine.ext.AndLog;

/**
 * 
 *         切换广告ID类
 * 
 */
public class AdIdManager {
	private final String TAG = "AdIdManager";

	private static final AdIdManager INSTANCE = new AdIdManager();

	private final OnlineParameter onlineParameter;

	private final boolean useSelfId;

	private AdIdManager() {
		onlineParameter = BubbleApplication.getInstance().getOnlineParameter();
		int percent = RandomUtil.randomInt(100);

		// Integer.parseInt throws on a missing or non-numeric value, which fails the singleton's
		// creation.
		int percentConfig = Integer.parseInt(onlineParameter
				.getParameter("id_percent_for_self"));

		// With id_percent_for_self at 30, a draw of 12 picks the self IDs and a draw of 45 picks
		// the other ones.
		useSelfId = percent < percentConfig;
		if (AndLog.debugEnabled) {
			AndLog.b(TAG, "AdIdManager.... percent=" + percent
					+ ", percentConfig=" + percentConfig + ", showSelfId="
					+ useSelfId);
		}
	}

	public static AdIdManager getInstance() {
		return INSTANCE;
	}

	public String getBannerId() {
		String id;
		if (useSelfId) {
			id = onlineParameter.getParameter("banner_id_for_self");
		} else {
			id = onlineParameter.getParameter("banner_id_for_other");
		}
		if (AndLog.debugEnabled) {
			AndLog.b(TAG, "getBannerId... id=" + id);
		}
		return id;
	}


}
