/*
 * Checks the daily login prize. Each test writes a returning player's last launch into
 * preferences, launches through GameDriver.launchToMap and reads the streak, prize bubbles and
 * gold that startup left behind. Gold always starts at 300, so each payout is the final gold minus
 * 300. The screen qualifier matches the 768 by 1280 camera size that GameDriver scales touches by.
 */
package com.cyvelix.bubblegame;

import static com.cyvelix.bubblegame.GameDriver.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.ui.GamePausePanel;
import com.cyvelix.bubblegame.ui.dialog.PrizeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The daily login prize, judged against the last launch's day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w768dp-h1280dp")
public class DailyPrizeTest {

	/**
	 * A day in milliseconds.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	/** A returning player whose last launch (and last prize) was the given number of days ago. */
	private static void lastLaunchDaysAgo(int days, int streak, int prizeBubbles) {
		// DAY is a long, so the product is computed in long without int overflow. A negative day
		// count puts the last launch in the future.
		long then = System.currentTimeMillis() - days * DAY;
		// The last launch and the last prize share one moment, so the two timestamps can never
		// disagree within a test.
		preferences().edit().putBoolean("old_consumer", true).putLong("last_time", then).putLong("prize_time", then)
				.putInt("continuous_play_days", streak).putInt("bubble_prize_number", prizeBubbles)
				.putInt("gold", 300).commit();
	}

	// The next day's launch extends the streak, pays 80 gold and shows the prize dialog on the map.
	@Test
	public void nextDayLaunchPaysTheStreakPrize() throws Exception {
		lastLaunchDaysAgo(1, 1, 1);
		GameDriver game = GameDriver.launchToMap();

		assertEquals(2, preferences().getInt("continuous_play_days", 0));
		assertEquals(2, preferences().getInt("bubble_prize_number", 0));
		// 300 + 80.
		assertEquals(380, preferences().getInt("gold", 0));
		assertTrue(game.topDialog() instanceof PrizeDialog);
	}

	// The prize dialog shows on the first map entry only, not again on the way back from
	// a level (the pause menu's "menu" returns to the same map).
	@Test
	public void thePrizeDialogShowsOnce() throws Exception {
		lastLaunchDaysAgo(1, 1, 1);
		GameDriver game = GameDriver.launchToMap();
		// A tap at the camera centre, half of 768 by 1280, must leave the map on top.
		game.tap(384, 640);
		assertTrue(game.topScene() instanceof BubbleMapScene);
		game.openLevel(1);

		game.back();
		game.run(0.5f);
		org.anddev.andengine.entity.scene.c[] pause = GameDriver.find((org.anddev.andengine.entity.a) game.topDialog(),
				GamePausePanel.class, p -> true).collectChildren();
		// The fourth-from-last child of the pause panel is the button the comment above calls
		// "menu". Reordering the panel's children would change which button this taps.
		game.tapOn((org.anddev.andengine.a.a) pause[pause.length - 4]);
		game.run(1);

		assertTrue(game.topScene() instanceof BubbleMapScene);
		// Still 380, so returning from the level paid nothing more.
		assertEquals(380, preferences().getInt("gold", 0));
	}

	// A gap of more days resets the streak and the prize bubbles to 1 and pays 40.
	@Test
	public void aMissedDayResetsTheStreak() {
		lastLaunchDaysAgo(3, 2, 3);
		GameDriver.launchToMap();

		assertEquals(1, preferences().getInt("continuous_play_days", 0));
		assertEquals(1, preferences().getInt("bubble_prize_number", 0));
		// 300 + 40.
		assertEquals(340, preferences().getInt("gold", 0));
	}

	// The prize bubbles stop at 3; a streak of 3 or more pays 160.
	@Test
	public void prizeBubblesStopAtThreeAndLongStreaksPay160() {
		lastLaunchDaysAgo(1, 4, 3);
		GameDriver.launchToMap();

		assertEquals(3, preferences().getInt("bubble_prize_number", 0));
		// The streak goes from 4 to 5, paying 160 for 460 in all, and the prize bubbles stay at 3.
		assertEquals(460, preferences().getInt("gold", 0));
	}

	// A second launch on the same day gives nothing and shows no dialog.
	@Test
	public void sameDayRelaunchGivesNothing() {
		lastLaunchDaysAgo(0, 2, 2);
		GameDriver game = GameDriver.launchToMap();

		assertEquals(2, preferences().getInt("continuous_play_days", 0));
		// Still 300: nothing was paid.
		assertEquals(300, preferences().getInt("gold", 0));
		assertTrue(game.topScene() instanceof BubbleMapScene);
	}

	// A clock set back before the last launch counts as a broken streak, and pays nothing
	// until the day of the last prize has passed.
	@Test
	public void aClockSetBackBreaksTheStreak() {
		lastLaunchDaysAgo(-1, 2, 2);
		GameDriver.launchToMap();

		assertEquals(1, preferences().getInt("continuous_play_days", 0));
		// A last launch one day ahead resets the streak to 1 and pays nothing.
		assertEquals(300, preferences().getInt("gold", 0));
	}
}
