/*
 * Exercises the billing facade without launching the game: a money purchase through the store's
 * dialog, and the floor on spending. Each test first sets the balance with updateMoney and then
 * reads it back through the application.
 */
package com.cyvelix.bubblegame.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.GameDriver;
import com.cyvelix.bubblegame.billing.googleplay.GooglePlayBilling;
import com.cyvelix.bubblegame.ui.BuyMoneyEntity;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingFacadeTest {

	private final BubbleApplication app = BubbleApplication.getInstance();

	/**
	 * The store is set up, shows its money packs and a pack is tapped; the stand-in store answers
	 * the purchase unpaid, so nothing is credited.
	 */
	@Test
	public void buyingMoneyFromTheStoreLeavesTheBalanceUnchanged() throws Exception {
		GameDriver.loadAssets();
		// A plain scene is set so the scene manager has a current scene before billing is created.
		app.getSceneManager().setScene(new Scene());
		app.updateMoney(30);
		Billing billing = BillingFacade.getInstance();

		// onCreate gets a bare activity built by Robolectric, and initialize runs after it, in
		// that order.
		billing.onCreate(Robolectric.buildActivity(Activity.class).create().get());
		billing.initialize();
		// buyMoneyDialog is private to GooglePlayBilling, so reflection reaches it; get(billing)
		// works only because the instance getInstance returns is a GooglePlayBilling.
		Field dialog = GooglePlayBilling.class.getDeclaredField("buyMoneyDialog");
		dialog.setAccessible(true);
		BuyMoneyEntity pack = GameDriver.find((Entity) dialog.get(billing), BuyMoneyEntity.class, p -> true);
		assertNotNull(pack);
		// A synthetic ACTION_UP at 0, 0 is handed straight to the pack's a, with no hit testing.
		pack.a(new TouchEvent(MotionEvent.ACTION_UP, 0, 0, 0), 0, 0);
		// Idling the main looper runs what was posted to the main thread, which the toast check
		// below depends on.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Buy cash failed, please check your internet or retry later...",
				ShadowToast.getTextOfLatestToast());
		assertEquals(30, app.getMoney());
	}

	/** A cost above the balance leaves 0, never less. */
	@Test
	public void costMoneyStopsAtZero() {
		app.updateMoney(30);

		// 50 against a balance of 30 would give -20; the balance stops at 0 instead.
		BillingFacade.getInstance().costMoney(50);

		assertEquals(0, app.getMoney());
	}
}
