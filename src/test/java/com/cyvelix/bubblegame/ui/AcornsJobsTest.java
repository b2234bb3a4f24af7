/*
 * Opens the acorns panel of big level 1 from the map and checks the answers to its follow button.
 * The failing case goes through the real button, with a stored token and the sina button switched
 * on in the online defaults. The success cases call the panel's WeiboCallback directly with the
 * answers each service gives. Money and the follow flags are read back from the shared
 * preferences.
 */
package com.cyvelix.bubblegame.ui;

import static com.cyvelix.bubblegame.GameDriver.find;
import static com.cyvelix.bubblegame.GameDriver.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.GameDriver;
import com.cyvelix.bubblegame.OnlineParameter;
import com.cyvelix.bubblegame.bubblemap.BubbleMapBigLevelIcon;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.ui.dialog.AcornsDialog;
import com.cyvelix.bubblegame.weibo.WeiboCallback;
import com.cyvelix.bubblegame.weibo.WeiboFactory;

import java.lang.reflect.Field;
import java.util.Map;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.ext.widget.AndButton3;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The acorns panel of an unlocked big level, and its follow-on-Weibo button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w768dp-h1280dp")
public class AcornsJobsTest {

	// The Sina service can't be reached: the token is dropped, a toast shows, no money.
	@Test
	public void followOnWeiboThatFailsClearsTheTokenAndPaysNothing() throws Exception {
		// The stored token makes the button try the service at once, and the call fails because
		// the service can't be reached.
		BubbleApplication.getInstance().getSharedPreferences("weibo_token", Context.MODE_PRIVATE).edit()
				.putString("sina_token", "t").commit();
		// Writes into the live defaults map that onlineDefaults returns, so show_sina_weibo reads
		// as true.
		onlineDefaults().put("show_sina_weibo", "true");
		GameDriver game = openAcornsOfBigLevel1();
		AcornsDialog acorns = (AcornsDialog) game.topDialog();
		// The first AndButton3 found in the panel is the follow button.
		game.tapOn(find(acorns, AndButton3.class, b -> true));

		assertNull(BubbleApplication.getInstance().getSharedPreferences("weibo_token", Context.MODE_PRIVATE)
				.getString("sina_token", null));
		assertEquals(BubbleApplication.getInstance().getString(com.cyvelix.bubblegame.R.string.sina_share_failed_tip),
				ShadowToast.getTextOfLatestToast());
		// 50 is the money the launch left, unchanged by the failure.
		assertEquals(50, preferences().getInt("money", 0));
		assertFalse(preferences().getBoolean("add_us_by_sina", false));
	}

	// Answers that count as success (Sina 20506 "already followed", Tencent ret 5 with
	// 80103) pay 30 money once per service and slide the panel out; other Tencent failures don't.
	@Test
	public void followAnswersThatCountAsSuccessPayThirtyMoney() throws Exception {
		GameDriver game = openAcornsOfBigLevel1();
		// weiboHost is the callback the panel hands to the services; calling it directly involves
		// no network.
		WeiboCallback services = find((Entity) game.topDialog(), AcornsPanel.class, p -> true).weiboHost;

		// Tencent ret 5 with 80104 is not one of the success answers, so the money stays at 50.
		services.onFailure(WeiboFactory.tencent(), "5", "80104");
		assertEquals(50, preferences().getInt("money", 0));
		services.onFailure(WeiboFactory.sina(), null, "20506");
		services.onFailure(WeiboFactory.tencent(), "5", "80103");
		// The run gives the panel time to slide out and leave the map on top.
		game.run(1);

		// Two successes at 30 each: 50 + 30 + 30 = 110.
		assertEquals(110, preferences().getInt("money", 0));
		assertTrue(preferences().getBoolean("had_send_weibo1", false));
		assertTrue(preferences().getBoolean("add_us_by_sina", false));
		assertTrue(preferences().getBoolean("add_us_by_tencent", false));
		assertTrue(game.topScene() instanceof BubbleMapScene);
	}

	/** The map with big level 1 unlocked; its icon tapped: the acorns panel. */
	private static GameDriver openAcornsOfBigLevel1() {
		// Normal levels up to 6 and big level 1 are unlocked, and has_saved_1 is set, all before
		// the launch reads them.
		preferences().edit().putInt("max_normal_unlock_level", 6).putInt("max_big_unlock_level", 1)
				.putBoolean("has_saved_1", true).commit();
		GameDriver game = GameDriver.launchToMap();
		game.tapOn(find(game.scene(), BubbleMapBigLevelIcon.class, icon -> icon.getLevel() == 1));
		// Lets the panel come up before the caller reads topDialog.
		game.run(1);
		return game;
	}

	/** The online parameters' defaults (no online service answers here). */
	@SuppressWarnings("unchecked")
	static Map<String, String> onlineDefaults() throws Exception {
		Field defaults = OnlineParameter.class.getDeclaredField("DEFAULT_VALUES");
		defaults.setAccessible(true);
		// The static map itself is returned, so changes made through it stay for the rest of the
		// process.
		return (Map<String, String>) defaults.get(null);
	}
}
