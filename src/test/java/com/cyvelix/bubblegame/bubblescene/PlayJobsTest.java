/*
 * End-to-end level tests that play through GameDriver the way a player would. Preferences unlock
 * the level and give energy, the map is launched and the level opened. Taps, shots and driver.run
 * then move the game forward. Results are read from the board (BubbleSafariAlgorithm), the scene,
 * preferences, toasts and, by reflection, private fields. play must run first in each test,
 * because it fills driver, scene, game and board. Tests that shoot on levels with a starting guide
 * close it first with closeGuide.
 */
package com.cyvelix.bubblegame.bubblescene;

import static com.cyvelix.bubblegame.GameDriver.find;
import static com.cyvelix.bubblegame.GameDriver.preferences;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleSafariAlgorithm;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.GameDriver;
import com.cyvelix.bubblegame.bubble.Bubble;
import com.cyvelix.bubblegame.bubblebird.BirdState;
import com.cyvelix.bubblegame.bubblebird.BubbleBird;
import com.cyvelix.bubblegame.bubblefruit.BubbleFruitBasket;
import com.cyvelix.bubblegame.bubblefruit.CommonBubbleFruit;
import com.cyvelix.bubblegame.bubblefruit.HelpPhase;
import com.cyvelix.bubblegame.guide.BankShotGuide;
import com.cyvelix.bubblegame.guide.BirdGuide;
import com.cyvelix.bubblegame.guide.CommonBubbleGuide;
import com.cyvelix.bubblegame.guide.FireBubbleGuide;
import com.cyvelix.bubblegame.guide.FruitIntoBasketGuide;
import com.cyvelix.bubblegame.guide.GuideDialog;
import com.cyvelix.bubblegame.guide.HowToPlayGuide;
import com.cyvelix.bubblegame.guide.SingleShopGuide;
import com.cyvelix.bubblegame.guide.SpinGuide;
import com.cyvelix.bubblegame.guide.SpinSwapGuide;
import com.cyvelix.bubblegame.state.CommonState;
import com.cyvelix.bubblegame.state.GameScrollingState;
import com.cyvelix.bubblegame.ui.AimLine;
import com.cyvelix.bubblegame.ui.PropGameEntity;
import com.cyvelix.game.util.RandomUtil;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.batch.SpriteBatch;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ext.widget.AndButton3;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Playing a level, from the map as the player does. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
	/** Level 1's bottom row: cells 39-41 share a colour with 31-32 above; 42-43 hang from 31-32 only. */
	private static final int LEVEL_1_TARGET = 41;

	/**
	 * All four are set by play and stay null until it runs.
	 */
	private GameDriver driver;
	private BubbleScene scene;
	private BubbleGame game;
	private BubbleSafariAlgorithm board;

	/** A player who has reached the level opens it from the map. */
	private void play(int level) {
		// Committed before launchToMap, so the unlock and energy are stored before the map starts.
		preferences().edit().putInt("max_normal_unlock_level", level).putInt("energy", 15).commit();
		driver = GameDriver.launchToMap();
		scene = driver.openLevel(level);
		game = scene.game;
		board = game.getBubbleAlgorithm();
	}

	/** Taps the guide's big button. */
	private void closeGuide() {
		// Waits 0.5 first so the guide is on screen. Any AndButton3 in the top dialog passes the
		// predicate.
		driver.run(0.5f);
		driver.tapOn(find((org.anddev.andengine.entity.a) driver.topDialog(), AndButton3.class, b -> true));
	}

	private void shootAtCell(int index) {
		// Aims 20 below the cell's centre coordinates.
		driver.shootAt(board.getBubbleX(index), board.getBubbleY(index) + 20);
	}

	/** The bubble the launcher shows. */
	private Bubble loadedBubble() {
		// The launcher can hold more than one Bubble; the visible one is the one that is loaded.
		return find(scene.getLauncher(), Bubble.class, b -> b.isVisible());
	}

	// Level start.
	@Test
	public void levelOneOpensWithItsBoardTheLoadedLauncherAndThreeBaskets() {
		play(1);
		assertTrue(game.getState() instanceof CommonState);
		// The board's sprite batch starts at Y 85; the scrolling test compares against the same
		// value.
		assertEquals(85, scene.getSpriteBatch().getY(), 0.01);
		// level_1.xml: 4 rows of 11 with the nut (16) in the bottom row, 34 bubbles to shoot.
		assertEquals(4, board.getRowCount());
		assertEquals(16, board.getBubble(38));
		// Each colour code stands for one colour of the level's variant.
		assertEquals(board.getBubble(0), board.getBubble(33));
		assertEquals(board.getBubble(3), board.getBubble(36));
		assertTrue(board.getBubble(0) != board.getBubble(3) && board.getBubble(3) != board.getBubble(6));
		// 4 rows of 11 make 44 cells, and each must have a sprite.
		for (int i = 0; i < 44; i++) {
			assertNotNull("cell " + i, scene.getSpriteBatch().getBubbles()[i]);
		}
		assertEquals(34, board.getBubbleCount());
		assertEquals(board.peekBubble(), loadedBubble().getType());
		int[] baskets = new int[1];
		// The predicate counts each basket and accepts only a fourth. With exactly three, it never
		// matches and the counter ends at 3. A fourth basket would push it to 4.
		find(scene, BubbleFruitBasket.class, b -> ++baskets[0] > 3);
		assertEquals(3, baskets[0]);
		driver.run(0.5f);
		assertTrue(driver.topDialog() instanceof HowToPlayGuide);
	}

	// Tutorial guides by level.
	@Test
	public void levelTwoShowsTheBirdGuideThenTheFruitIntoBasketGuide() {
		play(2);
		driver.run(0.5f);
		assertTrue(driver.topDialog() instanceof BirdGuide);
		closeGuide();
		assertTrue(driver.topDialog() instanceof FruitIntoBasketGuide);
		// This guide is closed by a tap at 384, 640, not through a button.
		driver.tap(384, 640);
		assertNull(driver.topDialog());
	}

	@Test
	public void levelFourOffersExtendedAimFreeAfterTheSecondShot() throws Exception {
		play(4);
		driver.run(0.5f);
		assertTrue(driver.topDialog() instanceof BankShotGuide);
		driver.tap(384, 640);
		assertNull(driver.topDialog());
		// Read before the offer; the default -1 marks a missing value. Equal gold afterwards means
		// the item came free.
		int gold = preferences().getInt("gold", -1);
		driver.shootAt(384, 600);
		assertNull(driver.topDialog());
		// The first shot brings no dialog; the offer appears only after the second.
		driver.shootAt(200, 600);
		assertTrue(driver.topDialog() instanceof SingleShopGuide);
		PropGameEntity offer = find((org.anddev.andengine.entity.a) driver.topDialog(), PropGameEntity.class, e -> true);
		// Waits 1 before tapping the offer and 1 after, so the dialog can close before it is
		// checked.
		driver.run(1);
		driver.tapOn(offer);
		driver.run(1);
		assertNull(driver.topDialog());
		assertEquals(gold, preferences().getInt("gold", -1));
		// The private bounce flag on AimLine shows that extended aim was granted.
		assertEquals(true, field(scene.getAimLine(), AimLine.class, "bounce"));
	}

	@Test
	public void levelFiveSpinGuideSpinsALaserSwapsItInThenOffersTheSpeedSlotFree() throws Exception {
		play(5);
		driver.run(0.5f);
		assertTrue(driver.topDialog() instanceof SpinGuide);
		driver.tap(150, 1230);
		driver.run(5);
		assertTrue(driver.topDialog() instanceof SpinSwapGuide);
		// The default true means a missing key counts as "not spun yet"; false shows that the spin
		// was recorded.
		assertFalse(preferences().getBoolean("first_spin", true));
		driver.tap(265, 1230);
		driver.run(1);
		assertEquals(BubbleType.laser.getId(), board.peekBubble());
		// The laser goes up the left side, away from the nut; the shot after it brings the offer.
		driver.shootAt(100, 600);
		// Only after this second shot does the offer appear.
		driver.shootAt(650, 600);
		assertTrue(driver.topDialog() instanceof SingleShopGuide);
		int gold = preferences().getInt("gold", -1);
		PropGameEntity offer = find((org.anddev.andengine.entity.a) driver.topDialog(), PropGameEntity.class, e -> true);
		driver.run(1);
		driver.tapOn(offer);
		driver.run(1);
		assertNull(driver.topDialog());
		assertEquals(gold, preferences().getInt("gold", -1));
		// The private speedBoost flag on BubbleGame shows that the free item was applied.
		assertEquals(true, field(game, BubbleGame.class, "speedBoost"));
	}

	@Test
	public void levelThreeTakesBackAFirstShotThatDropsNothingAndShowsItsGuideAgain() {
		play(3);
		driver.run(0.5f);
		assertTrue(driver.topDialog() instanceof FireBubbleGuide);
		driver.tap(384, 640);
		// Kept so the test can check that this same guide instance comes back after the shot.
		GuideDialog firstShot = (GuideDialog) driver.topDialog();
		assertTrue(firstShot instanceof CommonBubbleGuide);
		driver.tap(384, 640);
		assertNull(driver.topDialog());
		// A steel bubble matches nothing, so the shot drops nothing.
		game.reloadBubble(BubbleType.steel.getId());
		driver.run(0.5f);
		int[] cells = board.copyBubbles();
		int count = board.getBubbleCount();
		driver.shootAt(384, 600);
		assertEquals(firstShot, driver.topDialog());
		// Only the first cells.length entries are compared, so the occupied cells must be back as
		// they were even if the array is now longer.
		assertArrayEquals(cells, Arrays.copyOf(board.copyBubbles(), cells.length));
		assertEquals(count, board.getBubbleCount());
		// The steel bubble is loaded again and the count is unchanged, so the shot was fully taken
		// back.
		assertEquals(BubbleType.steel.getId(), board.peekBubble());
	}

	// Aim.
	@Test
	public void draggingAboveTheLauncherTurnsThePointerAndDrawsTheAimLine() throws Exception {
		play(1);
		closeGuide();
		float[] launch = scene.getLauncherPosition();
		driver.touch(MotionEvent.ACTION_DOWN, launch[0], launch[1] - 400);
		driver.touch(MotionEvent.ACTION_MOVE, launch[0] + 300, launch[1] - 400);
		float[] tip = scene.getLauncherPoint(0, -100);
		// The launcher-local point (0, -100), 100 above it, is turned to the drag direction (300,
		// -400). That direction has length 500, so the point lands at (60, -80) from the launcher.
		assertEquals(launch[0] + 60, tip[0], 0.5f);
		assertEquals(launch[1] - 80, tip[1], 0.5f);
		// Dots every 30 along the aim stop 21.7 before the board's right edge: 384 + 18 n < 718.8.
		assertEquals(18, aimDots());
		driver.touch(MotionEvent.ACTION_MOVE, launch[0], launch[1] - 400);
		// Straight up, the dots run on until 21 are drawn.
		assertEquals(21, aimDots());
		// The dots use the tile of the loaded bubble's type.
		assertEquals(board.peekBubble(), aimLineTile());
		// Extended aim (the shop item): the path bounces off the right wall and runs on to the board.
		game.setAimEnabled(true);
		driver.touch(MotionEvent.ACTION_MOVE, launch[0] + 300, launch[1] - 400);
		assertTrue("dots " + aimDots(), aimDots() > 25 && aimDots() < 100);
	}

	/** The aim dots' colour: tiles 0-5 follow the colours. */
	private int aimLineTile() throws Exception {
		return ((TiledTextureRegion) field(scene.getAimLine(), AimLine.class, "region")).r();
	}

	private int aimDots() throws Exception {
		// mSubmitted is declared on SpriteBatch, not AimLine, so the lookup must name SpriteBatch.
		// getDeclaredField sees only fields declared on the class it is called on.
		return (Integer) field(scene.getAimLine(), SpriteBatch.class, "mSubmitted");
	}

	/**
	 * Passing a null owner reads a static field, as the seed line does with RandomUtil.
	 */
	private static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	// Shoot a bubble and finish the turn.
	@Test
	public void aShotLandsOnTheBoardAndTheNextBubbleIsLoaded() throws Exception {
		play(1);
		closeGuide();
		int second = board.peekSecondBubble();
		int occupied = board.countOccupied();
		driver.shootAt(384, 600);
		assertEquals(33, board.getBubbleCount());
		assertEquals(second, board.peekBubble());
		assertEquals(second, loadedBubble().getType());
		// Either the bubble stuck, or it popped a group of at least 3 with itself.
		assertTrue(board.countOccupied() == occupied + 1 || board.countOccupied() <= occupied - 2);
		assertTrue(game.getState() instanceof CommonState);
		// After the shot, the dots take the new loaded bubble's tile.
		assertEquals(second, aimLineTile());
	}

	@Test
	public void aReleaseWhileAShotFliesLaunchesNothing() {
		play(37);
		// Waits up to 5 for CommonState, since shots are read only from that state.
		assertTrue(driver.runUntil(() -> game.getState() instanceof CommonState, 5));
		int left = board.getBubbleCount();
		// Two taps at different points in quick succession; the second comes while the first shot
		// flies.
		driver.touch(MotionEvent.ACTION_DOWN, 200, 700);
		driver.touch(MotionEvent.ACTION_UP, 200, 700);
		driver.touch(MotionEvent.ACTION_DOWN, 560, 700);
		driver.touch(MotionEvent.ACTION_UP, 560, 700);
		driver.run(2);
		// After 2 units of play only one bubble has been spent.
		assertEquals(left - 1, board.getBubbleCount());
	}

	@Test
	public void theWarningComesWhenExactlyTenBubblesAreLeft() {
		play(1);
		closeGuide();
		// 11 left means the next shot reaches exactly 10.
		board.getBubbleStack().setRemaining(11);
		driver.shootAt(384, 600);
		assertEquals(10, board.getBubbleCount());
		assertEquals("Only 10 bubbles left!", ShadowToast.getTextOfLatestToast());
		int toasts = ShadowToast.shownToastCount();
		driver.shootAt(200, 600);
		assertEquals(9, board.getBubbleCount());
		// The shot down to 9 adds no toast, so the warning is given only at 10.
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	// Match, pop and score.
	@Test
	public void aMatchingShotPopsTheGroupShowsBigAndScores() {
		play(1);
		closeGuide();
		int colour = board.getBubble(LEVEL_1_TARGET);
		// Loads the target's colour so the shot joins the 39-41 and 31-32 group.
		game.reloadBubble(colour);
		driver.run(0.5f);
		shootAtCell(LEVEL_1_TARGET);
		// The shot and 39, 40, 41, 31, 32 pop: 6 x 10; 42 and 43 fall: 2 x 20.
		for (int cell : new int[] { 31, 32, 39, 40, 41 }) {
			assertEquals(-1, board.getBubble(cell));
			assertNull(scene.getSpriteBatch().getBubbles()[cell]);
		}
		// 6 x 10 + 2 x 20 = 100; at least that much must be scored.
		assertTrue(game.getScore() >= 100);
		// Some sprite in the overlay layer must be visible after the pop.
		assertNotNull(find(scene.getOverlayLayer(), Sprite.class, banner -> banner.isVisible()));
	}

	// Drops, fruits and baskets.
	@Test
	public void bubblesCutOffFallAsFruitsThatScoreInTheBaskets() throws Exception {
		play(1);
		closeGuide();
		// Fruits leave at random speeds; a fixed draw keeps the run the same.
		((Random) field(null, RandomUtil.class, "random")).setSeed(1);
		game.reloadBubble(board.getBubble(LEVEL_1_TARGET));
		driver.run(0.5f);
		shootAtCell(LEVEL_1_TARGET);
		assertEquals(-1, board.getBubble(42));
		assertEquals(-1, board.getBubble(43));
		assertTrue(driver.runUntil(() -> game.getFruitWorld().getFruits().isEmpty(), 10));
		// Pops and falls gave 100; a fruit adds 500 in the middle basket, 250 at a side, none
		// between the baskets, and 25 or 50 more if a bird hit it.
		int fruitPoints = game.getScore() - 100;
		assertTrue("fruit points " + fruitPoints, fruitPoints >= 250 && fruitPoints <= 1100 && fruitPoints % 25 == 0);
	}

	// Birds.
	@Test
	public void aPopBringsInABirdAndAShotThatPopsNothingSendsItAway() {
		play(1);
		closeGuide();
		game.reloadBubble(board.getBubble(LEVEL_1_TARGET));
		driver.run(0.5f);
		shootAtCell(LEVEL_1_TARGET);
		assertEquals(1, game.getBirdWorld().getBirds().size());
		BubbleBird bird = game.getBirdWorld().getBirds().get(0);
		assertTrue(find(scene.getTopLayer(), AnimatedSprite.class, sprite -> sprite == bird.getSprite()) != null);
		// Waits until every fruit is gone before the next shot.
		assertTrue(driver.runUntil(() -> game.getFruitWorld().getFruits().isEmpty(), 10));
		// Cell 33's colour matches neither 37 nor the nut beside it: the shot sticks under 37.
		game.reloadBubble(board.getBubble(33));
		driver.run(0.5f);
		int score = game.getScore();
		shootAtCell(37);
		// An unchanged score shows nothing popped or fell.
		assertEquals(score, game.getScore());
		assertTrue(game.getBirdWorld().getBirds().isEmpty());
		assertEquals(BirdState.fly_away, bird.getState());
	}

	@Test
	public void aBirdAlreadyThereGoesForAFallingFruitAndHitsIt() throws Exception {
		play(1);
		closeGuide();
		// First a pop that drops nothing brings a bird; it settles after its 2 s flight in.
		game.reloadBubble(board.getBubble(34));
		driver.run(0.5f);
		shootAtCell(34);
		assertEquals(0, game.getFruitWorld().getFruits().size());
		// 2.5 is more than the 2 s flight, so the bird has settled.
		driver.run(2.5f);
		BubbleBird bird = game.getBirdWorld().getBirds().get(0);
		assertEquals(BirdState.normal, bird.getState());
		game.reloadBubble(board.getBubble(LEVEL_1_TARGET));
		driver.run(0.5f);
		shootAtCell(LEVEL_1_TARGET);
		// Gives the bird up to 3 to reach a fruit after the drop.
		assertTrue(driver.runUntil(() -> bird.getState() == BirdState.after_fly_to_fruit, 3));
		CommonBubbleFruit hit = find(scene.fruitLayer, CommonBubbleFruit.class, fruit -> fruit.getState() == HelpPhase.after_help);
		// The fruit the bird helped is worth 25.
		assertEquals(25, hit.getPoints());
	}

	// Board scrolling on tall levels.
	@Test
	public void anElevenRowLevelWaitsThenScrollsToItsLowRows() {
		play(35);
		// The tall level opens in GameScrollingState with the board at its usual Y of 85.
		assertTrue(game.getState() instanceof GameScrollingState);
		assertEquals(85, scene.getSpriteBatch().getY(), 0.01);
		int rows = board.getRowCount();
		assertTrue(rows > 9);
		driver.run(1.5f);
		// Still 85 after 1.5: the board holds still for a while before scrolling.
		assertEquals(85, scene.getSpriteBatch().getY(), 0.01);
		assertTrue(driver.runUntil(() -> game.getState() instanceof CommonState, 3));
		// Each row past nine lowers Y by 56; with 11 rows that is 85 - 112 = -27.
		assertEquals(85 - 56 * (rows - 9), scene.getSpriteBatch().getY(), 0.01);
		// A steel bubble matches nothing: it sticks under the low row, and the board moves up by
		// that row.
		game.reloadBubble(BubbleType.steel.getId());
		driver.run(0.5f);
		driver.shootAt(384, 600);
		driver.run(1.5f);
		assertEquals(rows + 1, board.getRowCount());
		// Math.max keeps Y at 85 while the board has nine rows or fewer.
		assertEquals(85 - 56 * Math.max(0, board.getRowCount() - 9), scene.getSpriteBatch().getY(), 0.01);
	}

	// Swap the current and next bubble.
	@Test
	public void tappingTheNextBubbleSwapsItWithTheLoadedOne() {
		play(1);
		closeGuide();
		int current = board.peekBubble();
		int next = board.peekSecondBubble();
		// The next bubble is the HUD bubble at the second-bubble X.
		Bubble shownNext = find(scene.prizeHud, Bubble.class, b -> b.getX() == scene.prizeHud.getSecondBubbleX());
		assertEquals(next, shownNext.getType());
		driver.tapOn((org.anddev.andengine.a.a) shownNext);
		driver.run(0.5f);
		assertEquals(next, board.peekBubble());
		assertEquals(current, board.peekSecondBubble());
		assertEquals(next, loadedBubble().getType());
		// Still 34 left: the swap spent nothing.
		assertEquals(34, board.getBubbleCount());
	}

	@Test
	public void withOneBubbleLeftThereIsNoNextBubbleToSwapIn() {
		play(1);
		closeGuide();
		// 2 left, so one shot leaves a single bubble and no next one.
		board.getBubbleStack().setRemaining(2);
		driver.shootAt(384, 600);
		assertEquals(1, board.getBubbleCount());
		// With no next bubble, peekSecondBubble gives -1.
		assertEquals(-1, board.peekSecondBubble());
		// No bubble is still attached at the second-bubble X.
		assertNull(find(scene.prizeHud, Bubble.class, b -> b.getX() == scene.prizeHud.getSecondBubbleX() && b.getParent() != null));
		int current = board.peekBubble();
		// Tapping the loaded bubble with nothing to swap in leaves both the loaded type and the
		// count unchanged.
		driver.tapOn((org.anddev.andengine.a.a) loadedBubble());
		assertEquals(current, board.peekBubble());
		assertEquals(1, board.getBubbleCount());
	}
}
