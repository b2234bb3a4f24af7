/*
 * Checks the two launch paths. A fresh install with nothing seeded runs the story and then reaches
 * the map with the first-install balances of 50 money, 300 gold and 3 energy, and it clears
 * auto_strory. A launch with auto_strory already false skips the story.
 */
package com.cyvelix.bubblegame;

import static com.cyvelix.bubblegame.GameDriver.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.story.StoryScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void aFreshInstallPlaysTheStoryThenOpensTheMapWithTheFirstBalances() {
		GameDriver game = new GameDriver().launch();
		assertTrue(game.runUntil(() -> game.scene() instanceof StoryScene, 60));
		assertTrue(game.runUntil(() -> game.scene() instanceof BubbleMapScene, 60));
		assertEquals(50, preferences().getInt("money", -1));
		assertEquals(300, preferences().getInt("gold", -1));
		assertEquals(3, preferences().getInt("energy", -1));
		assertFalse(preferences().getBoolean("auto_strory", true));
	}

	@Test
	public void aLaterLaunchGoesFromLoadingStraightToTheMap() {
		preferences().edit().putBoolean("auto_strory", false).commit();
		GameDriver game = new GameDriver().launch();
		// Waits for either scene, so a launch that wrongly shows the story fails on the next check
		// at once instead of running for 120 s.
		assertTrue(game.runUntil(() -> game.scene() instanceof BubbleMapScene || game.scene() instanceof StoryScene, 120));
		assertTrue(game.scene() instanceof BubbleMapScene);
	}
}
