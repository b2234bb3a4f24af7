package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.story.StoryScene;

import java.util.concurrent.TimeUnit;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private boolean storyShown;

	/** Plays the opening until the map is up; the loading thread runs in real time meanwhile. */
	private Scene launchUntilMap() throws InterruptedException {
		Robolectric.buildActivity(BubbleGameActivity.class).setup();
		Scene scene = null;
		for (int tick = 0; tick < 1200 && !(scene instanceof BubbleMapScene); tick++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(5);
			scene = BubbleApplication.getInstance().getEngine().getScene();
			storyShown |= scene instanceof StoryScene;
		}
		return scene;
	}

	private SharedPreferences preferences() {
		return BubbleApplication.getInstance().getSharedPreferences("bubble_game", Context.MODE_PRIVATE);
	}

	@Test
	public void aFreshInstallPlaysTheStoryThenOpensTheMapWithTheFirstBalances() throws InterruptedException {
		assertTrue(launchUntilMap() instanceof BubbleMapScene);
		assertTrue(storyShown);
		assertEquals(50, preferences().getInt("money", -1));
		assertEquals(300, preferences().getInt("gold", -1));
		assertEquals(3, preferences().getInt("energy", -1));
		assertFalse(preferences().getBoolean("auto_strory", true));
	}

	@Test
	public void aLaterLaunchGoesFromLoadingStraightToTheMap() throws InterruptedException {
		preferences().edit().putBoolean("auto_strory", false).commit();
		assertTrue(launchUntilMap() instanceof BubbleMapScene);
		assertFalse(storyShown);
	}
}
