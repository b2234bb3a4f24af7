/*
 * Exercises the buying paths reachable from the map's HUD: the energy slot, the money slot, the
 * two-store billing dialog and the free-cash button. Each test launches to the map, taps an entity
 * found in the scene graph, and runs game time so that dialogs and callbacks settle. It then reads
 * the stored energy, money and paid_consumer values. The assertions rely on a launch state of 50
 * money and 3 energy, with 15 as a full bar. Tests that need a paid player write paid_consumer
 * before launching.
 */
package com.cyvelix.bubblegame.ui;

import static com.cyvelix.bubblegame.GameDriver.find;
import static com.cyvelix.bubblegame.GameDriver.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.EnergyAndNotificationUtil;
import com.cyvelix.bubblegame.GameDriver;
import com.cyvelix.bubblegame.billing.twobilling.TwoBilling;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.ui.dialog.BuyEnergyDialog;
import com.cyvelix.bubblegame.ui.dialog.BuyMoneyDialog;
import com.cyvelix.bubblegame.ui.dialog.EnergyIncreaseDialog;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.ext.widget.AndButton3;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Energy and money bought from the map's HUD, and free cash. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w768dp-h1280dp")
public class ShopJobsTest {

	static BubbleMenuTitleHud hud(GameDriver game) {
		// Any BubbleMenuTitleHud matches, and the first one found holds the title slots.
		return find(game.scene(), BubbleMenuTitleHud.class, h -> true);
	}

	static void tapEnergy(GameDriver game) {
		// titleSlots[1] is the energy slot; its button is cast to the type GameDriver.tapOn takes.
		game.tapOn((org.anddev.andengine.a.a) hud(game).titleSlots[1].getButton());
	}

	/** Taps the dialog's action button (the close X is not one). */
	static void tapAction(GameDriver game, Entity dialog) {
		// Only the first AndButton3 in the dialog is tapped, so the close X must be of another
		// type for this to reach the action.
		game.tapOn(find(dialog, AndButton3.class, b -> true));
	}

	// A player who never paid opens fast regeneration for 50 money.
	@Test
	public void energyButtonBuysFastRegeneration() throws Exception {
		GameDriver game = GameDriver.launchToMap();
		tapEnergy(game);
		Entity dialog = (Entity) game.topDialog();
		assertTrue(dialog instanceof EnergyIncreaseDialog);

		tapAction(game, dialog);
		// The run lets the purchase and the closing of the dialog finish before preferences are
		// read.
		game.run(0.5f);

		// Buying marks the player as paid, which is what makes the energy button open
		// BuyEnergyDialog, as the next test shows.
		assertTrue(preferences().getBoolean("paid_consumer", false));
		// Energy ends at 15, the full bar, and money at 0, so the 50 from launch paid exactly the
		// price of 50.
		assertEquals(15, preferences().getInt("energy", 0));
		assertEquals(0, preferences().getInt("money", -1));
		assertTrue(game.topScene() instanceof BubbleMapScene);
		// In the millisecond unit that Android alarms use, 180000 is three minutes.
		assertEquals(180000L, GameDriver.alarmFor(EnergyAndNotificationUtil.ENERGY_ACTION).interval);
	}

	// A paid player buys full energy for 150 money.
	@Test
	public void paidPlayerBuysFullEnergy() throws Exception {
		preferences().edit().putBoolean("paid_consumer", true).commit();
		GameDriver game = GameDriver.launchToMap();
		// updateMoney sets the balance to 150 rather than adding to it: 50 + 150 minus 150 would
		// leave 50, yet 0 is asserted.
		BubbleApplication.getInstance().updateMoney(150);
		tapEnergy(game);
		Entity dialog = (Entity) game.topDialog();
		assertTrue(dialog instanceof BuyEnergyDialog);

		tapAction(game, dialog);
		game.run(0.5f);

		assertEquals(15, preferences().getInt("energy", 0));
		assertEquals(0, preferences().getInt("money", -1));
	}

	// A paid player short of 150 money is sent to the not-enough-money dialog, energy unchanged.
	@Test
	public void buyFullEnergyShortOfMoneyOpensNotEnoughMoney() throws Exception {
		preferences().edit().putBoolean("paid_consumer", true).commit();
		GameDriver game = GameDriver.launchToMap();
		tapEnergy(game);
		// paid_consumer makes this the buy-energy dialog, and its action is tapped with only 50
		// money.
		tapAction(game, (Entity) game.topDialog());
		game.run(0.5f);

		assertTrue(game.topDialog() instanceof NotEnoughMoneyDialog);
		assertEquals(3, preferences().getInt("energy", 0));
		// A refused purchase deducts nothing: money stays at 50 and energy at 3.
		assertEquals(50, preferences().getInt("money", 0));
	}

	// At full energy the button does nothing.
	@Test
	public void energyButtonAtFullEnergyDoesNothing() {
		GameDriver game = GameDriver.launchToMap();
		// Energy is written after launch, so the tap meets a full bar.
		preferences().edit().putInt("energy", 15).commit();
		tapEnergy(game);
		// The map still being on top means no dialog was opened.
		assertTrue(game.topScene() instanceof BubbleMapScene);
	}

	// The money slot opens the store; nothing is bought, the balance stays.
	@Test
	public void moneySlotOpensTheStoreAndTheBalanceStays() throws Exception {
		GameDriver game = GameDriver.launchToMap();
		// titleSlots[0] is the money slot.
		game.tapOn((org.anddev.andengine.a.a) hud(game).titleSlots[0].getButton());
		game.run(1);

		assertTrue(game.topDialog() instanceof BuyMoneyDialog);
		assertEquals(50, preferences().getInt("money", 0));
	}

	// The two-store dialog; Fortumo sends its payment request with request code 1234.
	@Test
	public void fortumoChoiceStartsThePaymentRequest() {
		GameDriver game = GameDriver.launchToMap();
		// The billing object is built and given the activity through onCreate before initialize
		// shows the store choice.
		TwoBilling billing = new TwoBilling();
		billing.onCreate(game.activity);
		billing.initialize();
		game.run(0.2f);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button picks the store that starts a payment activity for a result.
		choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.run(0.2f);

		// Robolectric recorded the started activity, and its request code of 1234 is what
		// identifies the reply when it returns.
		assertEquals(1234, shadowOf(game.activity).getNextStartedActivityForResult().requestCode);
		// Starting the request alone does not change money.
		assertEquals(50, preferences().getInt("money", 0));
	}

	// The free-cash button shows the offer wall; a resume with no points earns nothing.
	@Test
	public void freeCashWithNoPointsEarnsNothing() {
		GameDriver game = GameDriver.launchToMap();
		// The free-cash button is picked out by its position, 600 by 209, among the scene's
		// AndButton3 entities.
		AndButton3 freeCash = find(game.scene(), AndButton3.class, b -> b.getX() == 600 && b.getY() == 209);
		assertNotNull(freeCash);
		game.tapOn(freeCash);
		// Instrumentation drives the pause and resume that leaving for the offer wall and coming
		// back would cause.
		new Instrumentation().callActivityOnPause(game.activity);
		new Instrumentation().callActivityOnResume(game.activity);
		game.run(0.5f);
		// A null latest toast means no message was shown at all.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(50, preferences().getInt("money", 0));
	}
}
