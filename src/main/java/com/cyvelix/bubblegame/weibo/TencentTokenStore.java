/*
 * clear removes only the tencent_token entry from the weibo_token preferences and writes it at
 * once with commit; the Sina token kept in the same preferences stays.
 */
package com.cyvelix.bubblegame.weibo;

import android.content.Context;

import com.cyvelix.bubblegame.BubbleApplication;

/**
 * Keeps the Tencent Weibo access token between runs.
 */
public class TencentTokenStore {

	private static final String PREFERENCES = "weibo_token";

	private static final String KEY = "tencent_token";

	/**
	 * Drops the stored token, so the next share asks for a new one.
	 */
	public static void clear() {
		BubbleApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(KEY)
				.commit();
	}
}
