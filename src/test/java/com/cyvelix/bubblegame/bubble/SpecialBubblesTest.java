/*
 * Plays small XML boards through the real BubbleGame, one shot at a time, to check the rules of
 * each special bubble: bomb countdowns, fire, fire mode, laser, rainbow, water, hives and their
 * swarms, spawners, and the props that change them. play loads the named level file for this class
 * and adds a listener that counts landings. shoot loads a bubble type, launches it and steps the
 * scene until that count rises, so each shot ends with its landing done. Asserts read cells back
 * from the board, where -1 is an empty cell.
 */
package com.cyvelix.bubblegame.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleSafariAlgorithm;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.GameDriver;
import com.cyvelix.bubblegame.bubblescene.BubbleEventDispatcher.BubbleEventAdapter;
import com.cyvelix.bubblegame.state.CommonState;
import com.cyvelix.bubblegame.state.OnFireState;
import com.cyvelix.bubblegame.ui.ShopItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The special bubbles on small boards of the test's own (cells are row * 11 + column, odd rows sit
 * half a cell to the right; level code 1 is colour 0, 4 colour 4, 14 a bomb, 16 the nut). Shots
 * leave the launcher as the launcher sends them and fly frame by frame; straight up they stick
 * under column 5.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialBubblesTest {

	/**
	 * Number of onBubbleAttached calls so far; shoot and the hand-written shot loops wait for it
	 * to rise, as the sign that a shot has landed.
	 */
	private int landings;

	/**
	 * Runs ahead of each test, because every game built here needs the assets loaded first.
	 */
	@Before
	public void loadAssets() {
		GameDriver.loadAssets();
	}

	private BubbleGame play(String levelFile) throws Exception {
		final BubbleGame game = GameDriver.play(getClass(), levelFile);
		// A new listener for each game, added before any shot, so no landing goes uncounted.
		game.addEventListener(new BubbleEventAdapter() {
			@Override
			public void onBubbleAttached(int pIndex, int pType, int[] pPopped, int[] pFallen, int pTouchedIndex) {
				landings++;
			}
		});
		return game;
	}

	/** Loads the type into the launcher, shoots it at the angle and lets it fly until it lands. */
	private void shoot(BubbleGame game, int type, float angle) {
		game.reloadBubble(type);
		// The count before launch; the loop below ends at the first landing after it.
		final int landed = this.landings;
		// launchBubble returns the type it fired, so a mismatch means the reload did not take.
		assertEquals(type, game.launchBubble(angle));
		// At most 240 steps of 1/60, four seconds; a shot still flying then fails the assert
		// below.
		for (int frame = 0; frame < 240 && this.landings == landed; frame++) {
			game.getScene().c_(1 / 60f);
		}
		assertTrue("the shot did not land", this.landings > landed);
	}

	// A bomb counts down one per turn and at 0 clears itself, its neighbours and what hung from them.
	@Test
	public void aBombExplodesOnTheThirdTurn() throws Exception {
		// The bomb is at cell 0, row 0 column 0; its neighbours are 1 beside it and 11 below,
		// since odd rows sit half a cell right. Cell 22, row 2 column 0, hangs only from 11.
		final BubbleGame game = play("level_bomb.xml");
		final BubbleSafariAlgorithm board = game.getBubbleAlgorithm();

		// Each straight-up shot sticks under column 5, far from the bomb, so these shots only
		// count turns.
		shoot(game, BubbleType.color_1.getId(), 0);
		shoot(game, BubbleType.color_2.getId(), 0);
		// Two turns in, the bomb still stands; the third shot takes its count to 0.
		assertEquals(BubbleType.bomb.getId(), board.getBubble(0));
		shoot(game, BubbleType.color_3.getId(), 0);

		assertEquals(-1, board.getBubble(0));
		assertEquals(-1, board.getBubble(1));
		assertEquals(-1, board.getBubble(11));
		assertEquals(-1, board.getBubble(22));
		// Cell 2 is outside the blast and keeps colour 4.
		assertEquals(BubbleType.color_4.getId(), board.getBubble(2));
		assertTrue(game.getState() instanceof CommonState);
	}

	// A bomb shot from the launcher (a spin's) sticks and goes off three turns later.
	@Test
	public void aShotBombGoesOffThreeTurnsAfterItSticks() throws Exception {
		final BubbleGame game = play("level_fire.xml");
		final BubbleSafariAlgorithm board = game.getBubbleAlgorithm();
		shoot(game, BubbleType.bomb.getId(), 0);
		// Cell 16 is 1 * 11 + 5, row 1 under column 5.
		assertEquals(BubbleType.bomb.getId(), board.getBubble(16));

		shoot(game, BubbleType.color_1.getId(), 0);
		shoot(game, BubbleType.color_2.getId(), 0);
		// After two more shots it still stands, because its countdown started only when it stuck.
		assertEquals(BubbleType.bomb.getId(), board.getBubble(16));
		shoot(game, BubbleType.color_3.getId(), 0);

		assertEquals(-1, board.getBubble(16));
		// 5 and 6 are the row-0 cells above 16, since odd rows sit half a cell right; the blast
		// empties cell 5, which the fire test shows is steel.
		assertEquals(-1, board.getBubble(5));
		assertEquals(-1, board.getBubble(6));
		assertEquals(BubbleType.color_4.getId(), board.getBubble(3));
		// Nothing is left below row 0: the colour shots that stuck under the bomb are gone with
		// it.
		assertEquals(0, occupied(board) - countRow0(board));
	}

	// Undo winds the countdown back, so a bomb that went off is one turn from going off again.
	@Test
	public void anUndoneBombGoesOffOnTheNextTurn() throws Exception {
		final BubbleGame game = play("level_bomb.xml");
		final BubbleSafariAlgorithm board = game.getBubbleAlgorithm();
		shoot(game, BubbleType.color_1.getId(), 0);
		shoot(game, BubbleType.color_2.getId(), 0);
		shoot(game, BubbleType.color_3.getId(), 0);

		// After tryResume the bomb is back at cell 0, so the blast was taken back with the turn.
		game.tryResume();
		assertEquals(BubbleType.bomb.getId(), board.getBubble(0));
		// One more shot is enough, because the restored countdown stands at its last step.
		shoot(game, BubbleType.color_3.getId(), 0);

		assertEquals(-1, board.getBubble(0));
		assertEquals(-1, board.getBubble(1));
	}

	// A shot fire bubble burns up to 4 bubbles around where it lands, but not steel.
	@Test
	public void aFireBubbleBurnsFourAroundItButNotSteel() throws Exception {
		final BubbleGame game = play("level_fire.xml");
		final BubbleSafariAlgorithm board = game.getBubbleAlgorithm();

		shoot(game, BubbleType.fire.getId(), 0);

		assertEquals(BubbleType.steel.getId(), board.getBubble(5));
		// Steel at 5 stays while 4, 6, 7 and the landing cell 16 empty; 3 and 8, farther along row
		// 0, keep colour 4.
		assertEquals(-1, board.getBubble(4));
		assertEquals(-1, board.getBubble(6));
		assertEquals(-1, board.getBubble(7));
		assertEquals(-1, board.getBubble(16));
		assertEquals(BubbleType.color_4.getId(), board.getBubble(3));
		assertEquals(BubbleType.color_4.getId(), board.getBubble(8));
		assertEquals(30, game.getScore());
	}

	// The third shot in a row that drops bubbles heats up to fire mode with three fire
	// bubbles; after 30 s the fire left is burnt off and play goes on.
	@Test
	public void fireModeLoadsThreeFireBubblesForThirtySeconds() throws Exception {
		final BubbleGame game = play("level_heating.xml");
		// With fireTrigger at 2, the single dropping shot below is enough to start fire mode.
		game.fireTrigger = 2;

		shoot(game, BubbleType.color_0.getId(), 0);

		assertEquals(-1, game.getBubbleAlgorithm().getBubble(17));
		assertTrue(game.getState() instanceof OnFireState);
		// getBubbleCount is the number of shots left, the count the map test raises by 6 with
		// extra bubbles.
		final int left = game.getBubbleAlgorithm().getBubbleCount();
		assertEquals(BubbleType.fire.getId(), game.getBubbleAlgorithm().peekBubble());
		// 62 steps of 0.5 s make 31 s, just past fire mode's 30 s.
		for (int step = 0; step < 62; step++) {
			game.getScene().c_(0.5f);
		}
		assertTrue(game.getState() instanceof CommonState);
		assertTrue(game.getBubbleAlgorithm().peekBubble() != BubbleType.fire.getId());
		// The three unfired fire bubbles come out of the shots left: left - 3.
		assertEquals(left - 3, game.getBubbleAlgorithm().getBubbleCount());
	}

	// Fire mode ends once its three fire bubbles are shot.
	@Test
	public void fireModeEndsWhenItsFireBubblesAreShot() throws Exception {
		final BubbleGame game = play("level_heating.xml");
		game.fireTrigger = 2;
		shoot(game, BubbleType.color_0.getId(), 0);
		assertTrue(game.getState() instanceof OnFireState);

		for (int shot = 0; shot < 3; shot++) {
			assertEquals(BubbleType.fire.getId(), game.getBubbleAlgorithm().peekBubble());
			final int landed = this.landings;
			// Aims 0.5, 0 and -0.5, so the three fire shots land apart instead of stacking under
			// column 5.
			game.launchBubble(0.5f - shot * 0.5f);
			for (int frame = 0; frame < 240 && this.landings == landed; frame++) {
				game.getScene().c_(1 / 60f);
			}
			assertTrue(this.landings > landed);
		}
		// One more half-second step after the last landing lets the state leave fire mode.
		game.getScene().c_(0.5f);

		assertTrue(game.getState() instanceof CommonState);
	}

	// A laser beams up along the aim, removes the bubbles it crosses and drops what hung
	// from them; the laser itself is used up.
	@Test
	public void aLaserClearsItsPathAndIsUsedUp() throws Exception {
		final BubbleGame game = play("level_laser.xml");
		final BubbleSafariAlgorithm board = game.getBubbleAlgorithm();
		// Shots left before the laser; the laser is loaded with reloadBubble, and the count
		// afterwards is unchanged.
		final int left = board.getBubbleCount();
		game.reloadBubble(BubbleType.laser.getId());
		assertEquals(BubbleType.laser.getId(), game.launchBubble(0));
		// The laser is fired by hand and given a single step instead of going through shoot, which
		// waits for a landing; one step is enough for the checks below.
		game.getScene().c_(1 / 60f);

		// 5, 16, 27 and 38 run up column 5 through rows 0 to 3 (row * 11 + 5); 40 and 41, row 3
		// columns 7 and 8, empty as well.
		for (int cell : new int[] { 5, 16, 27, 38, 40, 41 }) {
			assertEquals("cell " + cell, -1, board.getBubble(cell));
		}
		assertEquals(BubbleType.color_4.getId(), board.getBubble(3));
		assertEquals(BubbleType.color_4.getId(), board.getBubble(8));
		assertTrue(game.getState() instanceof CommonState);
		assertEquals(left, board.getBubbleCount());
	}

	// A rainbow lands as the level colour that makes the largest group, and that group pops.
	@Test
	public void aRainbowTakesTheColourOfTheLargestGroup() throws Exception {
		final BubbleGame game = play("level_colours.xml");
		final BubbleSafariAlgorithm board = game.getBubbleAlgorithm();

		shoot(game, BubbleType.rainbow.getId(), 0);

		for (int cell : new int[] { 6, 7, 8, 9, 16, 17 }) {
			assertEquals("cell " + cell, -1, board.getBubble(cell));
		}
		// Colour 0 would join only 4 and 5, a group of 3 with the shot; the colour of 6 to 9 and
		// 17 gives a group of 6, so the rainbow takes that colour and 4 and 5 stay.
		assertEquals(BubbleType.color_0.getId(), board.getBubble(4));
		assertEquals(BubbleType.color_0.getId(), board.getBubble(5));
		// The five board bubbles of the group, 6 to 9 and 17, make the 5 * 10; the rainbow's own
		// cell 16 is the sixth cell emptied.
		assertEquals(5 * 10 + 20, game.getScore());
	}

	// Water lands the same way and recolours the level-coloured bubbles within 124 px,
	// the lowest one on the board too; then the group of its colour pops.
	@Test
	public void waterRecoloursTheBubblesAroundItAndTheirGroupPops() throws Exception {
		final BubbleGame game = play("level_colours.xml");
		final BubbleSafariAlgorithm board = game.getBubbleAlgorithm();

		shoot(game, BubbleType.water.getId(), 0);

		// 4, 5 and 17 turned colour 4 and joined 1-3, 6-9 and the shot at 16.
		for (int cell : new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 16, 17 }) {
			assertEquals("cell " + cell, -1, board.getBubble(cell));
		}
		// Cell 0 was not recoloured, so, as colour 0, it stays outside the colour-4 group.
		assertEquals(BubbleType.color_0.getId(), board.getBubble(0));
		// The nut at cell 10 is not a level colour, so water leaves it as it is.
		assertEquals(BubbleType.nut.getId(), board.getBubble(10));
		// The score, 11 * 10, follows the eleven cells emptied above.
		assertEquals(11 * 10, game.getScore());
	}

	// A pop beside a hive brings it in sight with a count of 5; each turn after counts down,
	// and at 0, with no honey in the baskets, the swarm hurts the squirrel and fires three shots.
	@Test
	public void aHiveInSightReleasesItsSwarmAfterFiveTurns() throws Exception {
		final BubbleGame game = play("level_hive.xml");
		shoot(game, BubbleType.color_0.getId(), 0);
		// The hive is the sprite at cell 4; freeze() is true after the first pop and false once
		// five further turns have passed.
		final HiveBubble hive = (HiveBubble) game.getScene().getSpriteBatch().getBubble(4);
		assertTrue(hive.freeze());
		// Five shots, colours 1, 2, 3, 1, 2, take the count from 5 to 0.
		for (int colour : new int[] { 1, 2, 3, 1, 2 }) {
			shoot(game, colour, 0);
		}
		assertTrue(!hive.freeze());

		final int left = game.getBubbleAlgorithm().getBubbleCount();
		final int landed = this.landings;
		// Steps of 1/20 s, at most 200 of them (10 s), until three more landings, the swarm's
		// three shots.
		for (int step = 0; step < 200 && this.landings < landed + 3; step++) {
			game.getScene().c_(1 / 20f);
		}
		assertEquals(landed + 3, this.landings);
		// Each swarm shot comes out of the shots left, so the count falls by exactly 3.
		assertEquals(left - 3, game.getBubbleAlgorithm().getBubbleCount());
	}

	// A swarm with no shots left to fire gives up at once and leaves the aim alone.
	@Test
	public void aSwarmWithNoShotsLeftGivesUpAndLeavesTheAim() throws Exception {
		final BubbleGame game = play("level_hive.xml");
		// With no shots remaining, the swarm has nothing to fire.
		game.getBubbleAlgorithm().getBubbleStack().setRemaining(0);
		final float aim = game.getSwingAngle();
		// Five calls to disturbLaunching, 0.35 s apart, 1.75 s in all; the swing angle must stay
		// where it was.
		for (int tick = 0; tick < 5; tick++) {
			game.disturbLaunching();
			game.getScene().c_(0.35f);
		}
		assertEquals(aim, game.getSwingAngle(), 0);
	}

	// After block bees each basket holds honey, and a released swarm takes one basket's.
	@Test
	public void withBlockBeesTheSwarmTakesABasketsHoney() throws Exception {
		final BubbleGame game = play("level_hive.xml");
		game.getPropManager().useProp(game, ShopItem.block_bees);
		// block_bees puts honey in every basket, 3 in all.
		assertEquals(3, game.getFreezeCount());
		shoot(game, BubbleType.color_0.getId(), 0);
		for (int colour : new int[] { 1, 2, 3, 1, 2 }) {
			shoot(game, colour, 0);
		}

		// One basket's honey is used when the hive's count reaches 0: 3 becomes 2.
		assertEquals(2, game.getFreezeCount());
		final int left = game.getBubbleAlgorithm().getBubbleCount();
		// 80 steps of 0.1 s, 8 s, give the swarm time to act; the shots left stay unchanged, since
		// the honey was taken instead.
		for (int step = 0; step < 80; step++) {
			game.getScene().c_(0.1f);
		}
		assertEquals(left, game.getBubbleAlgorithm().getBubbleCount());
	}

	/**
	 * Counts the occupied cells of row 0, cells 0 to 10; occupied minus this is what hangs below
	 * the top row.
	 */
	private static int countRow0(BubbleSafariAlgorithm board) {
		int count = 0;
		for (int cell = 0; cell < 11; cell++) {
			count += board.getBubble(cell) >= 0 ? 1 : 0;
		}
		return count;
	}

	/**
	 * Counts every occupied cell on the board; a cell is occupied when its value is 0 or more.
	 */
	private static int occupied(BubbleSafariAlgorithm board) {
		int count = 0;
		for (int cell = 0; cell < board.getSize(); cell++) {
			count += board.getBubble(cell) >= 0 ? 1 : 0;
		}
		return count;
	}

	// After a turn a spawner in sight puts a bubble into an empty cell near it that hangs
	// from the top.
	@Test
	public void aSpawnerAddsABubbleNearItAfterATurn() throws Exception {
		final BubbleGame game = play("level_spawner.xml");
		final BubbleSafariAlgorithm board = game.getBubbleAlgorithm();

		// The straight-up shot lands at cell 16.
		shoot(game, BubbleType.color_1.getId(), 0);
		for (int step = 0; step < 20; step++) {
			game.getScene().c_(0.1f);
		}

		// 11 + 2 is the level's 11 starting bubbles, the shot at 16 and one spawned bubble.
		assertEquals(11 + 2, occupied(board));
		// Starts at 11 to skip row 0 and passes over the shot at 16, so only the spawned bubble is
		// checked.
		for (int cell = 11; cell < board.getSize(); cell++) {
			if (cell != 16 && board.getBubble(cell) >= 0) {
				assertTrue("spawned at " + cell, board.getRow(cell) <= 3 && board.isConnectedToTop(cell));
			}
		}
	}

	// The stop-spawners item freezes the spawners for six turns; the seventh spawns again.
	@Test
	public void stoppedSpawnersSpawnNothingForSixTurns() throws Exception {
		final BubbleGame game = play("level_spawner.xml");
		game.getPropManager().useProp(game, ShopItem.stop_spawners);
		// The spawner sits at cell 0.
		final SpawnerBubble spawner = (SpawnerBubble) game.getScene().getSpriteBatch().getBubble(0);

		for (int turn = 1; turn <= 6; turn++) {
			assertTrue(spawner.isFrozen());
			// 1 + turn % 3 gives colours 2, 3, 1, 2, 3, 1; the count rises by exactly one each
			// turn, so nothing pops and nothing spawns.
			shoot(game, 1 + turn % 3, 0);
			assertEquals(11 + turn, occupied(game.getBubbleAlgorithm()));
		}
		shoot(game, 1, 0);

		// 11 starting bubbles, seven shots and the first spawn once the freeze is over.
		assertEquals(11 + 7 + 1, occupied(game.getBubbleAlgorithm()));
	}

	// The speed-slot item doubles what a pop adds to the luck bar.
	@Test
	public void theSpeedSlotDoublesTheLuckBarsFill() throws Exception {
		final BubbleGame game = play("level_heating.xml");
		game.getPropManager().useProp(game, ShopItem.speed_slot);

		shoot(game, BubbleType.color_0.getId(), 0);

		// 3 * 10 is what the single colour-0 shot on this board adds to the bar; doubled it is 60,
		// stored in the spin_bar_length preference.
		assertEquals(3 * 10 * 2, BubbleApplication.getInstance().getIntPreference("spin_bar_length"));
	}
}
