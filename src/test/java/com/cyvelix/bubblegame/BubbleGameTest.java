/*
 * Tests the bubble rules on tiny hand-made boards: popping, falling, fire mode, winning, losing
 * and undo. Each test builds its game through GameDriver.play, which puts the game in CommonState
 * on the engine. Most tests then call handleBubbleLanded directly instead of flying a shot, and
 * read the board, score, fire trigger and state. Only the loss and undo tests launch a real shot
 * frame by frame.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvelix.bubblegame.state.BuyExtraBubbleState;
import com.cyvelix.bubblegame.state.CommonState;
import com.cyvelix.bubblegame.state.ExtraEnergyState;
import com.cyvelix.bubblegame.state.OnFireState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Shots on small boards of the test's own. Board cells are row * 11 + column; row 0 hangs from the
 * top and odd rows sit half a cell to the right, so cell 11 touches cells 0 and 1, and cell 12
 * touches cells 1 and 2. Level code 1 is colour 0, 31 the gold of colour 0, 4 colour 4, 7 steel and
 * 16 the nut.
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleGameTest {

	/**
	 * Every test shoots this colour, so it also serves as the expected board value.
	 */
	private static final int COLOR_0 = BubbleType.color_0.getId();

	@Before
	public void loadAssets() {
		GameDriver.loadAssets();
	}

	/** Launches the next bubble as the launcher does: asked for, then shot on the next frame. */
	private void launch(BubbleGame game) {
		// A negative result fails the helper. The scene is then advanced by one 60th of a second
		// so the requested bubble is actually fired.
		assertTrue(game.launchBubble(0f) >= 0);
		game.getScene().c_(1 / 60f);
	}

	@Test
	public void aShotThatCompletesAGroupPopsItAndScores() throws Exception {
		final BubbleGame game = GameDriver.play(getClass(), "level_pair.xml");

		// Cell 1 holds the gold bubble of colour 0, which counts as that colour.
		game.handleBubbleLanded(11, COLOR_0, true, 0);

		final BubbleSafariAlgorithm board = game.getBubbleAlgorithm();
		assertEquals(-1, board.getBubble(0));
		assertEquals(-1, board.getBubble(1));
		assertEquals(-1, board.getBubble(11));
		assertEquals(BubbleType.color_4.getId(), board.getBubble(2));
		// The test expects 30 for the three cells that pop: 0, 1 and 11.
		assertEquals(30, game.getScore());
		assertTrue(game.getState() instanceof CommonState);
	}

	@Test
	public void aGroupCutOffFromTheTopFalls() throws Exception {
		final BubbleGame game = GameDriver.play(getClass(), "level_hanging.xml");

		game.handleBubbleLanded(12, COLOR_0, true, 1);

		// The colour-4 bubble in cell 11 hung only from the popped pair.
		assertEquals(-1, game.getBubbleAlgorithm().getBubble(11));
		assertEquals(BubbleType.color_4.getId(), game.getBubbleAlgorithm().getBubble(2));
		// The pop of three gives 30, and the one colour-4 bubble that falls adds the expected 20.
		assertEquals(30 + 20, game.getScore());
		// One shot that dropped bubbles counts 1 toward fire mode.
		assertEquals(1, game.getFireTrigger());
	}

	@Test
	public void aShotThatLeavesTwoOfAColourPopsNothing() throws Exception {
		final BubbleGame game = GameDriver.play(getClass(), "level_single.xml");

		game.handleBubbleLanded(11, COLOR_0, true, 0);

		// The shot and cell 0 make only two of colour 0, under the three needed, so nothing pops
		// and the trigger stays at 0.
		assertEquals(COLOR_0, game.getBubbleAlgorithm().getBubble(0));
		assertEquals(COLOR_0, game.getBubbleAlgorithm().getBubble(11));
		assertEquals(0, game.getScore());
		assertEquals(0, game.getFireTrigger());
	}

	@Test
	public void threeShotsInARowThatDropBubblesStartFireMode() throws Exception {
		final BubbleGame game = GameDriver.play(getClass(), "level_three_drops.xml");

		// Each shot pops a pair and the colour-4 bubble under it falls.
		game.handleBubbleLanded(12, COLOR_0, true, 1);
		game.handleBubbleLanded(15, COLOR_0, true, 4);
		// Two dropping shots are not enough. The third switches state, resets the trigger to 0 and
		// makes fire the next bubble.
		assertTrue(game.getState() instanceof CommonState);
		game.handleBubbleLanded(18, COLOR_0, true, 7);

		assertTrue(game.getState() instanceof OnFireState);
		assertEquals(0, game.getFireTrigger());
		assertEquals(BubbleType.fire.getId(), game.getBubbleAlgorithm().peekBubble());
	}

	@Test
	public void theLevelIsPassedWhenTheLastNutFalls() throws Exception {
		final BubbleGame game = GameDriver.play(getClass(), "level_last_nut.xml");

		game.handleBubbleLanded(12, COLOR_0, true, 1);

		assertEquals(-1, game.getBubbleAlgorithm().getBubble(11));
		// Passing the level leads into ExtraEnergyState.
		assertTrue(game.getState() instanceof ExtraEnergyState);
	}

	@Test
	public void theLevelIsLostWhenTheShotsRunOut() throws Exception {
		final BubbleGame game = GameDriver.play(getClass(), "level_steel.xml");

		launch(game);
		// The only bubble flies straight up until it sticks under the steel row.
		for (int frame = 0; frame < 180 && game.getState() instanceof CommonState; frame++) {
			game.getScene().c_(1 / 60f);
		}

		assertEquals(0, game.getBubbleAlgorithm().getBubbleCount());
		// With no shots left the game offers to sell extra bubbles instead of ending at once.
		assertTrue(game.getState() instanceof BuyExtraBubbleState);
	}

	@Test
	public void undoRestoresTheBoardAndScore() throws Exception {
		final BubbleGame game = GameDriver.play(getClass(), "level_pair.xml");
		// Makes colour 0 the next bubble, so the test can check that undo puts it back at the
		// front of the queue.
		game.reloadBubble(COLOR_0);
		launch(game);
		game.handleBubbleLanded(11, COLOR_0, true, 0);
		assertEquals(30, game.getScore());

		// Undo must bring back the popped cells, the score and the launched bubble, with the shot
		// count back at 8.
		game.tryResume();

		final BubbleSafariAlgorithm board = game.getBubbleAlgorithm();
		assertEquals(COLOR_0, board.getBubble(0));
		assertEquals(BubbleType.gold_0.getId(), board.getBubble(1));
		assertEquals(-1, board.getBubble(11));
		assertEquals(0, game.getScore());
		assertEquals(COLOR_0, board.peekBubble());
		assertEquals(8, board.getBubbleCount());
	}
}
