/*
 * clear removes only the sina_token entry from the weibo_token preferences and writes it at once
 * with commit; the Tencent token kept in the same preferences stays.
 */
package com.cyvelix.bubblegame.weibo;

import android.content.Context;

import com.cyvelix.bubblegame.BubbleApplication;

/**
 * Keeps the Sina Weibo access token between runs.
 */
public class SinaTokenStore {

	private static final String PREFERENCES = "weibo_token";

	private static final String KEY = "sina_token";

	/**
	 * Drops the stored token, so the next share asks for a new one.
	 */
	public static void clear() {
		BubbleApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(KEY)
				.commit();
	}
}
