/*
 * Drives the level map through GameDriver with touches and taps, to check scrolling, what each
 * icon opens, energy and money charges, the pre-level shop, and unlocking normal and big levels.
 * mapAfter writes the unlock progress to shared preferences, launches straight to the map and
 * returns its background, in which the tests find icons by level. Balances are set through
 * BubbleApplication's update and cost methods, and results are read back from preferences and the
 * top dialog.
 */
package com.cyvelix.bubblegame.bubblemap;

import static com.cyvelix.bubblegame.GameDriver.find;
import static com.cyvelix.bubblegame.GameDriver.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.GameDriver;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.bubblegame.data.LevelInfoDao;
import com.cyvelix.bubblegame.ui.CloseButton;
import com.cyvelix.bubblegame.ui.PlayButton;
import com.cyvelix.bubblegame.ui.PropMenuEntity;
import com.cyvelix.bubblegame.ui.ShopItem;
import com.cyvelix.bubblegame.ui.dialog.AcornsDialog;
import com.cyvelix.bubblegame.ui.dialog.MenuPropShopDialog;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughEnergyDialog;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog;
import com.cyvelix.bubblegame.ui.dialog.UnlockBigLevelDialog;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.ext.widget.AndButton3;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

	/**
	 * Set by mapAfter; it is null until then, so tapIcon and direct touches need mapAfter to run
	 * first in each test.
	 */
	private GameDriver game;

	/** A returning player who has passed the given level, at the map. */
	private BubbleMapBackground mapAfter(int maxNormalLevel, int maxBigLevel) {
		preferences().edit().putInt("max_normal_unlock_level", maxNormalLevel).putInt("max_big_unlock_level", maxBigLevel).commit();
		// Sets has_saved for every big level from 1 to maxBigLevel, the flag that unlocking big
		// level 1 sets below; 0 sets none.
		for (int big = 1; big <= maxBigLevel; big++) {
			preferences().edit().putBoolean("has_saved_" + big, true).commit();
		}
		game = GameDriver.launchToMap();
		return ((BubbleMapScene) game.scene()).background;
	}

	private void tapIcon(BubbleMapLevelIcon icon) {
		// xy is g() applied to half of b() and c(); the check below tests it against the 768-wide
		// screen and the y band 200 to 1100.
		float[] xy = icon.g(icon.b() / 2, icon.c() / 2);
		if (xy[1] < 200 || xy[1] > 1100 || xy[0] < 0 || xy[0] > 768) {
			// scrolls the icon into view first, as a player drags the map
			game.touch(MotionEvent.ACTION_DOWN, 384, 640);
			// The drag runs from 384, 640 to 768 - x, 1280 - y, a move of (384 - x, 640 - y) that
			// brings the point to the centre, with a halfway move between. For y 1400 the end y is
			// -120, a move of -760, which takes 1400 to 640.
			game.touch(MotionEvent.ACTION_MOVE, 384 + (384 - xy[0]) / 2, 640 + (640 - xy[1]) / 2);
			game.touch(MotionEvent.ACTION_MOVE, 384 * 2 - xy[0], 640 * 2 - xy[1]);
			game.touch(MotionEvent.ACTION_UP, 384 * 2 - xy[0], 640 * 2 - xy[1]);
		}
		game.tapOn(icon);
		// One second of run, so the dialog the tap opens is up before the caller reads topDialog.
		game.run(1);
	}

	private static BubbleMapNormalLevelIcon icon(BubbleMapBackground map, int level) {
		return find(map, BubbleMapNormalLevelIcon.class, icon -> icon.getLevel() == level);
	}

	private static BubbleMapBigLevelIcon bigIcon(BubbleMapBackground map, int bigLevel) {
		return find(map, BubbleMapBigLevelIcon.class, icon -> icon.getLevel() == bigLevel);
	}

	private static org.anddev.andengine.audio.music.a menuMusic() {
		return BubbleApplication.getInstance().getMusicLoader().getMusic("bg_menu_music.ogg");
	}

	/**
	 * Reads Entity's private float field m by reflection; a reflective failure becomes an
	 * AssertionError, so callers need no throws clause.
	 */
	private static float red(Entity entity) {
		try {
			java.lang.reflect.Field red = Entity.class.getDeclaredField("m");
			red.setAccessible(true);
			return red.getFloat(entity);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	// The map opens on the last passed level and a drag scrolls it within its edges.
	@Test
	public void theMapOpensOnTheLastPassedLevelAndADragScrollsItWithinItsEdges() {
		BubbleMapBackground map = mapAfter(15, 1);
		// The icon of level 15, the last passed, has g(0, 0) at the screen centre 384, 640 within
		// a pixel.
		float[] at = icon(map, 15).g(0, 0);
		assertEquals(384, at[0], 1);
		assertEquals(640, at[1], 1);
		assertTrue(menuMusic().c());

		float x = map.mapLayer.getX(), y = map.mapLayer.getY();
		game.touch(MotionEvent.ACTION_DOWN, 400, 600);
		game.touch(MotionEvent.ACTION_MOVE, 300, 550);
		game.touch(MotionEvent.ACTION_UP, 300, 550);
		// A drag of -100, -50 moves the map layer by the same amounts.
		assertEquals(x - 100, map.mapLayer.getX(), 1);
		assertEquals(y - 50, map.mapLayer.getY(), 1);

		// A drag of +600, +1100 would pass the map's top-left edge; the layer stops at 0, 0.
		game.touch(MotionEvent.ACTION_DOWN, 100, 100);
		game.touch(MotionEvent.ACTION_MOVE, 700, 1200);
		game.touch(MotionEvent.ACTION_UP, 700, 1200);
		assertEquals(0, map.mapLayer.getX(), 0.01);
		assertEquals(0, map.mapLayer.getY(), 0.01);
	}

	// A tap on the next level's icon opens the pre-level shop.
	@Test
	public void tappingTheNextLevelsIconOpensThePreLevelShop() {
		// Level 6 passed, so level 7 is the next one.
		BubbleMapBackground map = mapAfter(6, 1);
		tapIcon(icon(map, 7));
		MenuPropShopDialog shop = (MenuPropShopDialog) game.topDialog();
		game.tapOn(find(shop, CloseButton.class, b -> true));
		assertEquals(null, game.topDialog());
		// Closing the shop charges nothing: energy stays at the first-install 3.
		assertEquals(3, preferences().getInt("energy", -1));
	}

	// Without 3 energy a level above 5 offers energy instead; early levels are played free.
	@Test
	public void withoutEnergyALevelAboveFiveOffersEnergyButAnEarlyLevelOpensItsShop() {
		BubbleMapBackground map = mapAfter(6, 1);
		// 2 is one short of the 3 energy a level above 5 costs.
		BubbleApplication.getInstance().updateEnergy(2);
		tapIcon(icon(map, 7));
		assertTrue(game.topDialog() instanceof NotEnoughEnergyDialog);
		game.tapOn(find((Entity) game.topDialog(), CloseButton.class, b -> true));
		assertEquals(null, game.topDialog());
		// Level 5 is an early level, so its shop opens even with 2 energy.
		tapIcon(icon(map, 5));
		game.tapOn(find((MenuPropShopDialog) game.topDialog(), PlayButton.class, b -> true));
		assertTrue(game.runUntil(() -> game.scene() instanceof BubbleScene, 60));
		// Still 2 after playing level 5, because early levels cost no energy.
		assertEquals(2, preferences().getInt("energy", -1));
	}

	// Icons past the next level do not open anything.
	@Test
	public void anIconPastTheNextLevelDoesNothing() {
		BubbleMapBackground map = mapAfter(6, 1);
		tapIcon(icon(map, 8));
		assertEquals(null, game.topDialog());
	}

	// Buying 3 energy for 50 money.
	@Test
	public void buyingThreeEnergySpendsFiftyMoney() {
		BubbleMapBackground map = mapAfter(6, 1);
		BubbleApplication.getInstance().updateEnergy(1);
		BubbleApplication.getInstance().updateMoney(50);
		tapIcon(icon(map, 7));
		// The AndButton3 find returns first is tapped; in this dialog it buys 3 energy for 50
		// money.
		game.tapOn(find((Entity) game.topDialog(), AndButton3.class, b -> true));
		// 1 energy plus the 3 bought gives 4, and 50 money minus 50 gives 0.
		assertEquals(4, preferences().getInt("energy", -1));
		assertEquals(0, preferences().getInt("money", -1));
		assertEquals(game.activity.getString(R.string.energy_added), ShadowToast.getTextOfLatestToast());
		assertEquals(null, game.topDialog());
	}

	// Too little money opens the not-enough-money dialog and charges nothing.
	@Test
	public void buyingEnergyWithTooLittleMoneyOpensTheNotEnoughMoneyDialog() {
		BubbleMapBackground map = mapAfter(6, 1);
		BubbleApplication.getInstance().updateEnergy(1);
		// 49 is one short of the 50 price.
		BubbleApplication.getInstance().updateMoney(49);
		tapIcon(icon(map, 7));
		game.tapOn(find((Entity) game.topDialog(), AndButton3.class, b -> true));
		assertTrue(game.topDialog() instanceof NotEnoughMoneyDialog);
		assertEquals(1, preferences().getInt("energy", -1));
		assertEquals(49, preferences().getInt("money", -1));
	}

	// Play in the pre-level shop pays 3 energy and opens the level.
	@Test
	public void playingALevelAboveFivePaysThreeEnergyAndOpensTheLevel() {
		BubbleMapBackground map = mapAfter(6, 1);
		BubbleApplication.getInstance().updateEnergy(5);
		tapIcon(icon(map, 7));
		MenuPropShopDialog shop = (MenuPropShopDialog) game.topDialog();
		game.tapOn(find(shop, PlayButton.class, b -> true));
		// 5 - 3 = 2, read before the level scene appears, so the charge is taken as soon as Play
		// is tapped.
		assertEquals(2, preferences().getInt("energy", -1));
		assertTrue(game.runUntil(() -> game.scene() instanceof BubbleScene, 60));
		assertFalse(menuMusic().c());
	}

	// The map left for a level stops listening to money, energy and gold changes.
	@Test
	public void theMapLeftForALevelStopsListening() throws Exception {
		mapAfter(6, 1);
		BubbleMapScene map = (BubbleMapScene) game.scene();
		game.openLevel(7);
		// moneyListeners is private to BubbleApplication, so reflection reads it; only the money
		// list is checked here.
		java.lang.reflect.Field field = BubbleApplication.class.getDeclaredField("moneyListeners");
		field.setAccessible(true);
		assertFalse(((java.util.List<?>) field.get(BubbleApplication.getInstance())).contains(map));
	}

	// Items bought in the shop are paid for and applied to the level.
	@Test
	public void itemsBoughtInTheShopArePaidAndAppliedToTheLevel() throws Exception {
		BubbleMapBackground map = mapAfter(6, 1);
		tapIcon(icon(map, 7));
		MenuPropShopDialog shop = (MenuPropShopDialog) game.topDialog();
		PropMenuEntity extraBubbles = find(shop, PropMenuEntity.class, p -> p.getPropType() == ShopItem.extra_bubbles);
		game.tapOn(extraBubbles);
		// extra_bubbles costs 100 gold: 300 - 100 = 200.
		assertEquals(200, preferences().getInt("gold", -1));
		assertEquals(game.activity.getString(R.string.buy_success), ShadowToast.getTextOfLatestToast());
		// Once bought, the item is disabled, so the second tap charges nothing.
		assertFalse(extraBubbles.isEnabled());
		game.tapOn(extraBubbles);
		assertEquals(200, preferences().getInt("gold", -1));
		game.tapOn(find(shop, PlayButton.class, b -> true));
		assertTrue(game.runUntil(() -> game.scene() instanceof BubbleScene, 60));
		// BubbleScene keeps its game in a private field named game, read by reflection.
		java.lang.reflect.Field field = BubbleScene.class.getDeclaredField("game");
		field.setAccessible(true);
		BubbleGame level = (BubbleGame) field.get(game.scene());
		// The level's own bubble count plus the 6 that extra_bubbles adds.
		assertEquals(level.getLevelData().getBubbleCount() + 6, level.getBubbleAlgorithm().getBubbleCount());
	}

	// An item the player cannot pay for opens the not-enough-money dialog.
	@Test
	public void anItemThePlayerCannotPayForOpensTheNotEnoughMoneyDialog() {
		BubbleMapBackground map = mapAfter(6, 1);
		// Gold 300 - 250 = 50 and money 5, too little for speed_slot, and the tap leaves both
		// untouched.
		BubbleApplication.getInstance().costGold(250);
		BubbleApplication.getInstance().updateMoney(5);
		tapIcon(icon(map, 7));
		MenuPropShopDialog shop = (MenuPropShopDialog) game.topDialog();
		PropMenuEntity speedSlot = find(shop, PropMenuEntity.class, p -> p.getPropType() == ShopItem.speed_slot);
		game.tapOn(speedSlot);
		assertTrue(game.topDialog() instanceof NotEnoughMoneyDialog);
		assertEquals(50, preferences().getInt("gold", -1));
		assertEquals(5, preferences().getInt("money", -1));
	}

	// At a gate the big icon's path plays and the big level unlocks by itself.
	@Test
	public void aFirstClearAtAGateUnlocksTheBigLevelByItself() {
		mapAfter(4, 0);
		for (int level = 1; level <= 5; level++) {
			// Levels 1 to 5 are each recorded with 1000 and one star.
			LevelInfoDao.insertLevelInfo(level, 1000, 1);
		}
		// A new map scene for level 5 with true plays the return to the map after clearing level
		// 5.
		BubbleApplication.getInstance().getSceneManager().setScene(new BubbleMapScene(5, true));
		game.run(5);
		// The passed level goes from 4 to 5 and the big level from 0 to 1 with no tap: five
		// one-star levels are enough at this gate.
		assertEquals(5, preferences().getInt("max_normal_unlock_level", -1));
		assertEquals(1, preferences().getInt("max_big_unlock_level", -1));
		assertTrue(game.topDialog() instanceof AcornsDialog);
	}

	// Returning to the map after a first clear unlocks the next level.
	@Test
	public void aFirstClearUnlocksTheNextLevelOnTheMap() {
		mapAfter(6, 1);
		LevelInfoDao.insertLevelInfo(7, 1000, 2);
		BubbleMapScene back = new BubbleMapScene(7, true);
		BubbleApplication.getInstance().getSceneManager().setScene(back);
		game.run(5);
		assertEquals(7, preferences().getInt("max_normal_unlock_level", -1));
		// Child 1 of icon 7 holds one entity per star, 2 for the 2 stars recorded.
		assertEquals(2, icon(back.background, 7).getChild(1).getChildCount());
		// Level 8 is now next, so it opens its shop.
		tapIcon(icon(back.background, 8));
		assertTrue(game.topDialog() instanceof MenuPropShopDialog);
	}

	// With enough stars the big icon unlocks the next region.
	@Test
	public void enoughStarsUnlockTheBigLevel() {
		BubbleMapBackground map = mapAfter(5, 0);
		for (int level = 1; level <= 5; level++) {
			LevelInfoDao.insertLevelInfo(level, 1000, 1);
		}
		// Before unlocking, the next region's first background sprite and icon 6 read 0.15 in
		// field m; after unlocking they read 1.
		assertEquals(0.15f, red(map.backgrounds[1].sprites[0]), 0.01);
		assertEquals(0.15f, red(icon(map, 6).sprite), 0.01);
		tapIcon(bigIcon(map, 1));
		assertTrue(game.topDialog() instanceof AcornsDialog);
		assertEquals(1, preferences().getInt("max_big_unlock_level", -1));
		assertTrue(preferences().getBoolean("has_saved_1", false));
		// Two seconds with the acorns dialog up, a tap on close, then four more seconds before the
		// dialog is gone and the values are read.
		game.run(2);
		game.tapOn(find((Entity) game.topDialog(), CloseButton.class, b -> true));
		game.run(4);
		assertEquals(null, game.topDialog());
		assertEquals(1f, red(map.backgrounds[1].sprites[0]), 0.01);
		assertEquals(1f, red(icon(map, 6).sprite), 0.01);
	}

	// Without the stars the big level is bought for 50 money.
	@Test
	public void withoutTheStarsTheBigLevelIsBoughtForMoney() {
		// Level 5 is passed but no level info is recorded, so there are no stars and the dialog
		// offers a purchase.
		BubbleMapBackground map = mapAfter(5, 0);
		BubbleApplication.getInstance().updateMoney(50);
		tapIcon(bigIcon(map, 1));
		UnlockBigLevelDialog dialog = (UnlockBigLevelDialog) game.topDialog();
		game.tapOn(find(dialog, AndButton3.class, b -> true));
		// 50 - 50 = 0; the big level unlocks and the acorns dialog follows, as it does with stars.
		assertEquals(0, preferences().getInt("money", -1));
		assertEquals(1, preferences().getInt("max_big_unlock_level", -1));
		assertTrue(game.topDialog() instanceof AcornsDialog);
	}

	// With too little money the not-enough-money dialog opens and nothing unlocks.
	@Test
	public void withTooLittleMoneyTheBigLevelStaysLocked() {
		BubbleMapBackground map = mapAfter(5, 0);
		// 49 is one short of the 50 price, so money, the big unlock and has_saved_1 all stay as
		// they were.
		BubbleApplication.getInstance().updateMoney(49);
		tapIcon(bigIcon(map, 1));
		game.tapOn(find((Entity) game.topDialog(), AndButton3.class, b -> true));
		assertTrue(game.topDialog() instanceof NotEnoughMoneyDialog);
		assertEquals(49, preferences().getInt("money", -1));
		assertEquals(0, preferences().getInt("max_big_unlock_level", -1));
		assertFalse(preferences().getBoolean("has_saved_1", false));
	}
}
