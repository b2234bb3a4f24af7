/*
 * Plays the end of a level through the real game states and panels. play opens the map, registers
 * it as the map scene, shows a BubbleGame built from a board file and waits until the game reaches
 * CommonState. From there each test lands a shot by calling handleBubbleLanded, taps the screen,
 * or jumps to a state with setState. It then lets the driver run so the panel on top slides in,
 * and taps that panel's buttons in drawing order. The checks read the game's score and state, the
 * stored level record, money and gold, and the intents or toasts the buttons produce.
 */
package com.cyvelix.bubblegame.state;

import static com.cyvelix.bubblegame.GameDriver.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.GameDriver;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.data.LevelInfoDao;
import com.cyvelix.bubblegame.ui.CloseButton;
import com.cyvelix.bubblegame.ui.GameOverPanel;
import com.cyvelix.bubblegame.ui.LevelPassedPanel;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog;

import org.anddev.andengine.ext.widget.AndButton3;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The end of a level as the player meets it. Level 8 has no guide; its boards are the test's own:
 * level_win.xml loses its last nut when a colour-0 bubble lands in cell 12 and gives 3 stars from 30
 * points; level_steel.xml has one bubble, which sticks under a steel row; in level_trap.xml a shot
 * landing in cell 11 touches the trap in cell 0.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {

	/**
	 * The level number under which LevelInfoDao keeps the record and which the score e-mail names.
	 */
	private static final int LEVEL = 8;

	private GameDriver driver;
	private BubbleGame game;

	/** Opens the level from the map as the prop shop does, with a board of the test's own. */
	private void play(String levelFile) throws Exception {
		driver = GameDriver.launchToMap();
		final BubbleApplication app = BubbleApplication.getInstance();
		// Registering the map scene gives the game a scene to return to when a panel leads back to
		// the map.
		app.setMapScene((BubbleMapScene) driver.scene());
		game = GameDriver.newGame(getClass(), levelFile);
		app.getSceneManager().setScene(game.getScene());
		// Play only starts once the game is in CommonState; the assertion fails if that doesn't
		// happen within 20.
		assertTrue(driver.runUntil(() -> game.getState() instanceof CommonState, 20));
	}

	private void landTheLastShot() {
		// Cell 12 with colour 0 is the landing that drops the last nut of level_win.xml.
		game.handleBubbleLanded(12, BubbleType.color_0.getId(), true, 1);
	}

	/** The panel on top, once it has slid in. */
	private Object panel() {
		// Without this run the panel may still be sliding in, and topDialog could return the one
		// before it.
		driver.run(1.5f);
		return driver.topDialog();
	}

	/** The panel's button at the index in drawing order. */
	private AndButton3 button(Object panel, int index) {
		final int[] seen = { 0 };
		// The array lets the lambda count. seen[0]++ compares the old count, so index 0 takes the
		// first button met and index 2 the third.
		return GameDriver.find((org.anddev.andengine.entity.a) panel, AndButton3.class, b -> seen[0]++ == index);
	}

	private void tapClose(Object panel) {
		driver.tapOn(GameDriver.find((org.anddev.andengine.entity.a) panel, CloseButton.class, b -> true));
	}

	private void runOutOfBubbles() throws Exception {
		play("/com/cyvelix/bubblegame/level_steel.xml");
		// The tap shoots the board's only bubble, leaving none to shoot.
		driver.tap(384, 400);
		assertTrue(driver.runUntil(() -> game.getState() instanceof BuyExtraBubbleState, 10));
	}

	// The last nut falls; the extra-energy round and the bonus run end in the level-complete panel.
	@Test
	public void clearingTheLastNutRunsTheBonusAndOpensTheLevelCompletePanel() throws Exception {
		play("level_win.xml");
		final int gold = BubbleApplication.getInstance().getGold();
		landTheLastShot();
		final int scoreAtTheLastNut = game.getScore();

		// 90 leaves room for the bonus round and the leftover bubbles to fall before
		// LevelPassedState.
		assertTrue(driver.runUntil(() -> game.getState() instanceof LevelPassedState, 90));

		// The leftover bubbles fell into the baskets, and a 3-star record rained gold coins (3 each).
		assertTrue(game.getScore() > scoreAtTheLastNut);
		assertTrue(BubbleApplication.getInstance().getGold() > gold);
		// Coins are worth 3 each, so any gain must divide by 3: 4 coins give 12.
		assertEquals(0, (BubbleApplication.getInstance().getGold() - gold) % 3);
		assertTrue(panel() instanceof LevelPassedPanel);
	}

	// A first clear stores its score and stars; Continue takes the player back to the map.
	@Test
	public void aFirstClearSavesItsScoreAndStarsAndContinueReturnsToTheMap() throws Exception {
		play("level_win.xml");
		landTheLastShot();
		// Setting the state directly skips the bonus run; the checks follow at once, so the record
		// is saved by the time setState returns.
		game.setState(new LevelPassedState(game));

		assertEquals(game.getScore(), LevelInfoDao.getScore(LEVEL));
		// 3 stars, as the board gives from 30 points.
		assertEquals(3, LevelInfoDao.getStarNumber(LEVEL));
		// Button 0 of the level-complete panel is Continue.
		driver.tapOn(button(panel(), 0));
		assertTrue(driver.runUntil(() -> driver.scene() instanceof BubbleMapScene, 60));
	}

	@Test
	public void aReplayKeepsTheBestScoreAndTheBestStarsApart() throws Exception {
		play("level_win.xml");
		// The level is unlocked and already holds a record of 5000 points with 1 star.
		preferences().edit().putInt("max_normal_unlock_level", LEVEL).commit();
		LevelInfoDao.insertLevelInfo(LEVEL, 5000, 1);
		landTheLastShot();

		game.setState(new LevelPassedState(game));

		// The stored 5000 stays, so the replay's score didn't replace it, while the stars rise
		// from 1 to 3 on their own.
		assertEquals(5000, LevelInfoDao.getScore(LEVEL));
		assertEquals(3, LevelInfoDao.getStarNumber(LEVEL));
	}

	// The market buttons open the store; the e-mail button offers a mail with the score.
	@Test
	public void theMarketAndEmailButtonsOfTheLevelCompletePanelSendTheirIntents() throws Exception {
		play("level_win.xml");
		landTheLastShot();
		game.setState(new LevelPassedState(game));
		final Object panel = panel();

		// Button 1 opens the store search with ACTION_VIEW.
		driver.tapOn(button(panel, 1));
		Intent market = shadowOf(driver.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:Example Studio", market.getDataString());
		driver.tapOn(button(panel, 3));
		// The e-mail button starts a chooser, so the send intent is read from the chooser's
		// EXTRA_INTENT.
		Intent mail = shadowOf(driver.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("level " + LEVEL + " with " + game.getScore() + " points"));
	}

	@Test
	public void withoutAStoreTheMarketButtonShowsTheFailureToast() throws Exception {
		play("level_win.xml");
		landTheLastShot();
		game.setState(new LevelPassedState(game));
		// With checkActivities on, Robolectric throws when no activity resolves an intent, which
		// is how a missing store shows.
		shadowOf(BubbleApplication.getInstance()).checkActivities(true);

		// Button 2 is another market button, and its failure ends in the openMarketFailed toast.
		driver.tapOn(button(panel(), 2));

		assertEquals(BubbleApplication.getInstance().getString(R.string.openMarketFailed), ShadowToast.getTextOfLatestToast());
	}

	// Out of bubbles, the player buys 10 more with the money of the ledger and plays on.
	@Test
	public void outOfBubblesThePlayerBuysTenMoreAndPlaysOn() throws Exception {
		runOutOfBubbles();
		// Money is set after the launch, which gives its own starting money.
		preferences().edit().putInt("money", 100).commit();

		driver.tapOn(button(panel(), 0));

		// The price of 20 leaves 80 of the 100, and the bubble count becomes 10.
		assertEquals(80, BubbleApplication.getInstance().getMoney());
		assertEquals(10, game.getBubbleAlgorithm().getBubbleCount());
		assertTrue(game.getState() instanceof CommonState);
	}

	@Test
	public void outOfBubblesWithTooLittleMoneyTheBuyShowsNotEnoughMoneyAndSpendsNothing() throws Exception {
		runOutOfBubbles();
		// 19 is one below the 20 the bubbles cost.
		preferences().edit().putInt("money", 19).commit();

		driver.tapOn(button(panel(), 0));

		assertTrue(driver.topDialog() instanceof NotEnoughMoneyDialog);
		assertEquals(19, BubbleApplication.getInstance().getMoney());
		assertTrue(game.getState() instanceof BuyExtraBubbleState);
	}

	@Test
	public void theOfferCountsDownOnlyWhileOnTopAndEndsTheGameAtZero() throws Exception {
		runOutOfBubbles();
		// With no money, the buy tap puts the not-enough-money dialog over the offer.
		preferences().edit().putInt("money", 0).commit();
		driver.tapOn(button(panel(), 0));
		final Object dialog = driver.topDialog();
		assertTrue(dialog instanceof NotEnoughMoneyDialog);

		// 31 runs pass while the dialog covers the offer, and the state must not have moved on.
		driver.run(31);
		assertTrue(game.getState() instanceof BuyExtraBubbleState);
		tapClose(dialog);
		// Only once the dialog is closed does the offer count down again and end in GameOverState.
		assertTrue(driver.runUntil(() -> game.getState() instanceof GameOverState, 31));
	}

	// Trapped, the player pays the escape price and plays on.
	@Test
	public void trappedThePlayerPaysToEscapeAndPlaysOn() throws Exception {
		play("level_trap.xml");
		preferences().edit().putInt("money", 100).commit();
		// Cell 11 touches the trap in cell 0, which puts the game in GetTrappedState.
		game.handleBubbleLanded(11, BubbleType.color_0.getId(), true, 0);
		assertTrue(game.getState() instanceof GetTrappedState);

		driver.tapOn(button(panel(), 0));

		// Escaping costs 20 of the 100, and the shot count stands at 1.
		assertEquals(80, BubbleApplication.getInstance().getMoney());
		assertEquals(1, game.getShots());
		assertTrue(game.getState() instanceof CommonState);
	}

	// Closing the out-of-bubbles panel ends the game; the game-over panel's button leads to the map.
	@Test
	public void closingTheOfferEndsTheGameAndTheGameOverButtonReturnsToTheMap() throws Exception {
		runOutOfBubbles();

		tapClose(panel());
		// Closing the offer ends the game at once, with no run in between.
		assertTrue(game.getState() instanceof GameOverState);
		final Object overPanel = panel();
		assertTrue(overPanel instanceof GameOverPanel);
		// Button 0 of the game-over panel leads back to the map.
		driver.tapOn(button(overPanel, 0));

		assertTrue(driver.runUntil(() -> driver.scene() instanceof BubbleMapScene, 60));
	}
}
