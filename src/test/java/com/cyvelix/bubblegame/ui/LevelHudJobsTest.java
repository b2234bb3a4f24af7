/*
 * Plays a level's HUD as the player does. toMap stores the unlocked level, full energy and the
 * money, and launches to the map. open or openOwn then shows a level scene, and started pulls the
 * scene's private BubbleGame out by reflection and waits for CommonState. Each test taps title
 * buttons, shop cards, the spin bar and prize bubbles through the driver, or sends touches and key
 * events straight in. It then checks money, the stored counters and the bubble the launcher holds
 * next. Private fields of the panels and of the engine's entities are read by reflection to reach
 * buttons and timers with no public accessor.
 */
package com.cyvelix.bubblegame.ui;

import static com.cyvelix.bubblegame.GameDriver.find;
import static com.cyvelix.bubblegame.GameDriver.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.GameDriver;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.bubblegame.state.CommonState;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.ext.widget.AndButton3;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level's HUD, shop and panels, played from the map as the player does. */
@RunWith(RobolectricTestRunner.class)
public class LevelHudJobsTest {

	/**
	 * Set by toMap; scene and game are set by started.
	 */
	private GameDriver driver;
	private BubbleScene scene;
	private BubbleGame game;

	/** The billing is kept in a static field; a fresh process, as each test stands for, starts without it. */
	@Before
	public void forgetTheBilling() throws Exception {
		// Clearing the static instance makes each test build its billing afresh.
		final java.lang.reflect.Field billing = BillingFacade.class.getDeclaredField("instance");
		billing.setAccessible(true);
		billing.set(null, null);
	}

	/** A player with the money who has reached the level opens it and waits for play to start. */
	private void play(int level, int money) {
		toMap(level, money);
		open(level);
	}

	private void toMap(int level, int money) {
		preferences().edit().putInt("max_normal_unlock_level", level).putInt("energy", 15).commit();
		driver = GameDriver.launchToMap();
		// A first launch gives the starting money, so the test's money is set once the map is up.
		preferences().edit().putInt("money", money).commit();
	}

	private void open(int level) {
		// openLevel returns the level's scene, from which started takes the game.
		started(driver.openLevel(level));
	}

	/** A level file of the test's own, opened as the map's shop opens a level. */
	private void openOwn(String levelFile) throws Exception {
		final BubbleGame own = GameDriver.newGame(getClass(), levelFile);
		BubbleApplication.getInstance().getSceneManager().setScene(own.getScene());
		started(own.getScene());
	}

	private void started(BubbleScene levelScene) {
		scene = levelScene;
		try {
			final java.lang.reflect.Field field = BubbleScene.class.getDeclaredField("game");
			field.setAccessible(true);
			// BubbleScene has no getter for its game, so the private field is read.
			game = (BubbleGame) field.get(scene);
		} catch (ReflectiveOperationException e) {
			// A reflective failure fails the test and keeps its cause.
			throw new AssertionError(e);
		}
		// The message names the state the game was stuck in if the limit of 10 runs out.
		assertTrue("state " + game.getState(), driver.runUntil(() -> game.getState() instanceof CommonState, 10));
	}

	/** The title bar's button on the right (shop) or on the left (pause). */
	private AndButton3 titleButton(boolean right) {
		final BubbleGameTitleHud hud = find(scene, BubbleGameTitleHud.class, h -> true);
		// The buttons are told apart by exact x: buttonPosition[1] is the shop and [0] is pause.
		return find(hud, AndButton3.class, b -> b.getX() == BubbleTitleHud.buttonPosition[right ? 1 : 0]);
	}

	/** The shop's card for the item, in the dialog on top. */
	private PropGameEntity card(ShopItem item) {
		return find((org.anddev.andengine.entity.a) driver.topDialog(), PropGameEntity.class, e -> e.getPropType() == item);
	}

	// The shop, bought from: instant fire costs its price and loads a fire bubble.
	@Test
	public void buyingInstantFireInTheShopLoadsAFireBubble() {
		play(8, 100);
		driver.tapOn(titleButton(true));
		final PropGameEntity fire = card(ShopItem.instant_fire);
		// The shop also lists undo and scroll_level.
		assertNotNull(card(ShopItem.undo));
		assertNotNull(card(ShopItem.scroll_level));
		// The price is read from the card, so the checks hold whatever it is.
		final int price = fire.getPrice();

		driver.tapOn(fire);
		// A run lets the bought bubble reach the launcher.
		driver.run(1);

		assertEquals(100 - price, BubbleApplication.getInstance().getMoney());
		// peekBubble gives the bubble that will be shot next.
		assertEquals(BubbleType.fire.getId(), game.getBubbleAlgorithm().peekBubble());
	}

	// Too little money for a shop item opens the not-enough-money dialog; its button closes
	// it and starts buying money, and nothing was charged.
	@Test
	public void tooLittleMoneyOpensTheNotEnoughMoneyDialog() {
		play(8, 0);
		driver.tapOn(titleButton(true));
		driver.tapOn(card(ShopItem.instant_fire));
		final Object dialog = driver.topDialog();
		assertTrue("top " + dialog, dialog instanceof com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog);

		// The dialog's first button closes it and opens the money shop.
		driver.tapOn(find((org.anddev.andengine.entity.a) dialog, AndButton3.class, b -> true));
		assertTrue(driver.runUntil(() -> driver.topDialog() instanceof com.cyvelix.bubblegame.ui.dialog.BuyMoneyDialog, 5));

		// Nothing was charged, and no fire bubble was loaded.
		assertEquals(0, BubbleApplication.getInstance().getMoney());
		assertTrue(game.getBubbleAlgorithm().peekBubble() != BubbleType.fire.getId());
	}

	// The pause button opens the pause panel; give up, confirmed, leaves for the map.
	@Test
	public void givingUpFromThePausePanelGoesBackToTheMap() throws Exception {
		play(8, 0);
		driver.tapOn(titleButton(false));
		final GamePausePanel panel = find((org.anddev.andengine.entity.a) driver.topDialog(), GamePausePanel.class, p -> true);
		assertNotNull(panel);
		final java.lang.reflect.Field extras = BubblePausePanel.class.getDeclaredField("extraButtons");
		extras.setAccessible(true);

		// extraButtons is private to BubblePausePanel; its first entry is give-up.
		driver.tapOn(((AndButton3[]) extras.get(panel))[0]);
		final Object confirm = driver.topDialog();
		assertTrue("top " + confirm, confirm instanceof com.cyvelix.bubblegame.ui.dialog.ConfirmDialog);
		// The confirm dialog's first button confirms.
		driver.tapOn(find((org.anddev.andengine.entity.a) confirm, AndButton3.class, b -> true));

		assertTrue(driver.runUntil(() -> driver.scene() instanceof com.cyvelix.bubblegame.bubblemap.BubbleMapScene, 60));
	}

	/** The spin bar's touch area: its background. */
	private org.anddev.andengine.entity.sprite.Sprite spinBar() {
		final BubbleSpinBar bar = find(scene.getSpinHud(), BubbleSpinBar.class, b -> true);
		// The background is the sprite whose b() returns exactly 193f.
		return find(bar, org.anddev.andengine.entity.sprite.Sprite.class, s -> s.b() == 193f);
	}

	// A full luck bar spins for free; the special it lands on waits in the spin slot, and
	// tapping it loads it into the launcher.
	@Test
	public void aFullLuckBarSpinsForFreeAndTheSpinBubbleLoads() {
		// UNIT_COUNT fills the bar before the launch reads it.
		preferences().edit().putInt("spin_bar_length", BubbleSpinBar.UNIT_COUNT).commit();
		play(8, 0);
		driver.tapOn(spinBar());
		// The free spin empties the bar to 0.
		assertEquals(0, preferences().getInt("spin_bar_length", -1));
		// The spin bubble appears only once the spin ends.
		assertTrue(driver.runUntil(() -> scene.getSpinHud().spinBubble != null, 10));
		final int type = scene.getSpinHud().spinBubble.getType();
		// The result is stored in spin_bubble_type until it is used.
		assertEquals(type, preferences().getInt("spin_bubble_type", -1));
		// Lets the bubble settle in its slot before the tap.
		driver.run(1);

		driver.tapOn((org.anddev.andengine.a.a) scene.getSpinHud().spinBubble);

		assertEquals(type, game.getBubbleAlgorithm().peekBubble());
		// Loading the bubble clears the stored type to -1.
		assertEquals(-1, preferences().getInt("spin_bubble_type", -1));
		// The spin cost no money.
		assertEquals(0, BubbleApplication.getInstance().getMoney());
	}

	// A bar not yet full spins for money, and only with more money than the price.
	@Test
	public void aSpinForMoneyNeedsMoreThanItsPrice() {
		// 10 money equals the spin's price, which is not enough.
		play(8, 10);
		driver.tapOn(spinBar());
		assertTrue(driver.topDialog() instanceof com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog);
		assertEquals(10, BubbleApplication.getInstance().getMoney());

		preferences().edit().putInt("money", 11).commit();
		// The dialog is closed so the spin bar can take the next tap.
		driver.tapOn(find((org.anddev.andengine.entity.a) driver.topDialog(), CloseButton.class, b -> true));
		driver.tapOn(spinBar());
		// With 11 money, the spin takes 10 and leaves 1.
		assertEquals(1, BubbleApplication.getInstance().getMoney());
		assertTrue(driver.runUntil(() -> scene.getSpinHud().spinBubble != null, 10));
	}

	/** Level 8 opened from the map with two prizes waiting; its prize HUD. */
	private BubblePrizeHud levelEightWithTwoPrizes() {
		toMap(8, 0);
		// The prizes are stored after the launch and before the level opens, so the HUD starts
		// with two.
		preferences().edit().putInt("bubble_prize_number", 2).commit();
		open(8);
		return find(scene, BubblePrizeHud.class, h -> true);
	}

	// The prize bubbles wait in their slots; tapping one loads it and uses up one prize.
	@Test
	public void aPrizeBubbleTappedLoadsIntoTheLauncher() {
		final BubblePrizeHud hud = levelEightWithTwoPrizes();
		assertEquals(2, hud.prizeBubbles.size());
		final com.cyvelix.bubblegame.bubble.Bubble prize = hud.prizeBubbles.get(0);

		driver.tapOn((org.anddev.andengine.a.a) prize);

		assertEquals(prize.getType(), game.getBubbleAlgorithm().peekBubble());
		// One of the two prizes is used: 2 becomes 1, in storage and in the HUD.
		assertEquals(1, preferences().getInt("bubble_prize_number", -1));
		assertEquals(1, hud.prizeBubbles.size());
	}

	// The used prize and the replaced second bubble leave the HUD's touch areas: a tap
	// where they went back to the pool uses no prize.
	@Test
	public void aUsedPrizeAndTheOldSecondBubbleTakeNoTaps() {
		final BubblePrizeHud hud = levelEightWithTwoPrizes();
		driver.tapOn((org.anddev.andengine.a.a) hud.prizeBubbles.get(0));

		// 15, 15 is where the used bubble went back; no prize must be taken there.
		driver.tap(15, 15);

		assertEquals(1, preferences().getInt("bubble_prize_number", -1));
		assertTrue(!hud.a(15, 15));
	}

	// A prize tapped twice in one update is used once.
	@Test
	public void aPrizeTappedTwiceAtOnceIsUsedOnce() {
		final BubblePrizeHud hud = levelEightWithTwoPrizes();
		final org.anddev.andengine.a.a prize = (org.anddev.andengine.a.a) hud.prizeBubbles.get(0);
		final float[] xy = prize.g(prize.b() / 2, prize.c() / 2);
		// Two taps, each a DOWN then an UP, reach the HUD before any update runs.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			hud.a(new org.anddev.andengine.input.touch.TouchEvent(action, xy[0], xy[1], 0), xy[0], xy[1]);
		}
		// The update that follows handles the taps, and only one prize goes.
		driver.run(0.5f);

		assertEquals(1, preferences().getInt("bubble_prize_number", -1));
		assertEquals(1, hud.prizeBubbles.size());
	}

	// A prize tapped in the update where the 8 s shine falls due loads; the shine skips it.
	@Test
	public void aPrizeTappedAsTheShineFallsDueLoads() throws Exception {
		final BubblePrizeHud hud = levelEightWithTwoPrizes();
		final org.anddev.andengine.a.a prize = (org.anddev.andengine.a.a) hud.prizeBubbles.get(0);
		final float[] xy = prize.g(prize.b() / 2, prize.c() / 2);
		final java.lang.reflect.Field handlers = org.anddev.andengine.entity.Entity.class.getDeclaredField("mHandlers");
		handlers.setAccessible(true);
		// The first entry of the HUD's mHandlers is taken as the shine timer.
		final TimerHandler shine = (TimerHandler) ((java.util.List<?>) handlers.get(hud)).get(0);

		driver.touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		shine.l_();
		// 7.999 sits just under the shine's 8 s, which puts its due time in the update that
		// handles the UP.
		shine.c_(7.999f);
		driver.touch(MotionEvent.ACTION_UP, xy[0], xy[1]);
		driver.run(0.5f);

		// The prize loaded despite the shine: 2 became 1.
		assertEquals(1, hud.prizeBubbles.size());
	}

	// Two taps on the spin bubble in one update load it once.
	@Test
	public void aSpinBubbleTappedTwiceAtOnceLoadsOnce() {
		// A stored fire spin bubble waits in the slot when the level opens.
		preferences().edit().putInt("spin_bubble_type", BubbleType.fire.getId()).commit();
		play(8, 0);
		scene.getSpinHud().collectSpinBubble();
		// Two collects come before any update; the run then must load fire only once.
		scene.getSpinHud().collectSpinBubble();
		driver.run(0.5f);

		assertEquals(BubbleType.fire.getId(), game.getBubbleAlgorithm().peekBubble());
	}

	// The shot that leaves exactly 10 brings in an offer of 6 more bubbles for 8 money;
	// tapping the card buys them.
	@Test
	public void theOfferAtTenShotsLeftSellsSixMoreBubbles() throws Exception {
		toMap(8, 20);
		// The test's own board starts with 11 shots, and the player has 20 money.
		openOwn("level_eleven_shots.xml");
		driver.shootAt(384, 300);
		// One shot leaves exactly 10, which brings in the offer.
		assertEquals(10, game.getBubbleAlgorithm().getBubbleCount());
		final SinglePropShop offers = find(scene, SinglePropShop.class, o -> true);
		final PropGameEntity card = find(offers, PropGameEntity.class, e -> e.getPropType() == ShopItem.extra_bubbles);
		assertEquals(8, card.getPrice());
		// The card gets time to come in before the tap.
		driver.run(1);

		driver.tapOn(card);

		// 20 - 8 = 12 money, and 10 + 6 = 16 bubbles.
		assertEquals(12, BubbleApplication.getInstance().getMoney());
		assertEquals(16, game.getBubbleAlgorithm().getBubbleCount());
	}

	// Undo bought in the shop takes the last shot back: the board and the shots left.
	@Test
	public void undoBoughtInTheShopTakesTheShotBack() throws Exception {
		toMap(8, 20);
		openOwn("level_eleven_shots.xml");
		// A snapshot of the board before the shot, to compare with after the undo.
		final int[] before = game.getBubbleAlgorithm().copyBubbles();
		driver.shootAt(384, 300);
		assertEquals(10, game.getBubbleAlgorithm().getBubbleCount());

		driver.tapOn(titleButton(true));
		final PropGameEntity undo = card(ShopItem.undo);
		final int price = undo.getPrice();
		driver.tapOn(undo);
		driver.run(1);

		assertEquals(20 - price, BubbleApplication.getInstance().getMoney());
		// The undo gives the shot back, 10 to 11, and the board equals the snapshot.
		assertEquals(11, game.getBubbleAlgorithm().getBubbleCount());
		assertTrue(java.util.Arrays.equals(before, game.getBubbleAlgorithm().copyBubbles()));
	}

	// Back pauses play under the pause panel; its close button gives play back.
	@Test
	public void backPausesAndClosingThePanelResumes() throws Exception {
		toMap(8, 0);
		openOwn("level_eleven_shots.xml");
		// A full back press: down, then up.
		driver.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		driver.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		driver.run(0.5f);
		final GamePausePanel panel = find((org.anddev.andengine.entity.a) driver.topDialog(), GamePausePanel.class, p -> true);
		assertNotNull(panel);
		driver.shootAt(384, 300);
		// While the game is paused the shot doesn't leave, so the count is still 11.
		assertEquals(11, game.getBubbleAlgorithm().getBubbleCount());

		driver.tapOn(find(panel, CloseButton.class, b -> true));
		driver.shootAt(384, 300);

		assertTrue(driver.topDialog() == null);
		// Once the panel is closed the shot leaves, 11 down to 10, and no dialog is left.
		assertEquals(10, game.getBubbleAlgorithm().getBubbleCount());
	}

	// Leaving the game pauses play and the music; coming back plays the music again.
	@Test
	public void leavingTheGamePausesItAndTheMusic() throws Exception {
		toMap(8, 0);
		openOwn("level_eleven_shots.xml");
		final org.anddev.andengine.audio.music.a music = BubbleApplication.getInstance().getMusicLoader().getMusic("bg_music.ogg");
		assertTrue(music.c());

		// Pauses the activity as Android would; the run lets the pause panel come up.
		new android.app.Instrumentation().callActivityOnPause(driver.activity);
		driver.run(0.5f);
		assertNotNull(find((org.anddev.andengine.entity.a) driver.topDialog(), GamePausePanel.class, p -> true));
		assertTrue(!music.c());

		new android.app.Instrumentation().callActivityOnResume(driver.activity);
		assertTrue(music.c());
	}

	// A level with a hive offers block bees in the shop; bought, it fills the baskets with
	// honey for the swarms.
	@Test
	public void aHiveLevelsShopSellsBlockBees() {
		// Level 17 has a hive, and the player has 100 money.
		play(17, 100);
		// The level's hive notice goes at a tap.
		driver.run(0.5f);
		// A tap mid-screen sends the hive notice away before the shop is opened.
		driver.tap(384, 640);
		driver.tapOn(titleButton(true));
		final PropGameEntity blockBees = card(ShopItem.block_bees);
		final int price = blockBees.getPrice();

		driver.tapOn(blockBees);
		driver.run(1);

		assertEquals(100 - price, BubbleApplication.getInstance().getMoney());
		// Bought block bees give a freeze count of 3.
		assertEquals(3, game.getFreezeCount());
	}

	// The pause panel's menu button goes back to the map.
	@Test
	public void thePausePanelsMenuButtonGoesBackToTheMap() throws Exception {
		play(8, 0);
		driver.tapOn(titleButton(false));
		final GamePausePanel panel = find((org.anddev.andengine.entity.a) driver.topDialog(), GamePausePanel.class, p -> true);
		final java.lang.reflect.Field menu = BubblePausePanel.class.getDeclaredField("menuButton");
		menu.setAccessible(true);

		// menuButton is private to BubblePausePanel.
		driver.tapOn((AndButton3) menu.get(panel));

		// The map is on top at once, without any runs, and no dialog is left.
		assertTrue(driver.scene() instanceof com.cyvelix.bubblegame.bubblemap.BubbleMapScene);
		assertTrue(driver.topDialog() == null);
	}

	// Outside play (here in fire mode) the shop button does nothing.
	@Test
	public void theShopStaysShutInFireMode() throws Exception {
		toMap(8, 100);
		// This board is named by full path, from the bubble package's resources.
		openOwn("/com/cyvelix/bubblegame/bubble/level_heating.xml");
		// Two dropping shots in a row are behind; the third, of the pair's colour, heats up.
		game.fireTrigger = 2;
		game.reloadBubble(BubbleType.color_0.getId());
		driver.shootAt(384, 300);
		// The shot puts the game on fire.
		assertTrue(game.getState() instanceof com.cyvelix.bubblegame.state.OnFireState);

		driver.tapOn(titleButton(true));

		// In OnFireState the shop button opens nothing.
		assertTrue(driver.topDialog() == null);
	}
}
