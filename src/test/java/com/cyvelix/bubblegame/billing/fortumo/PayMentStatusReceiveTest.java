/*
 * Sends the payment status broadcast through the application and checks the money and the toast
 * that each billing_status value gives. Every test first launches to the map, so the balance
 * starts at the first-install 50.
 */
package com.cyvelix.bubblegame.billing.fortumo;

import static com.cyvelix.bubblegame.GameDriver.preferences;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The payment SDK's status broadcast. */
@RunWith(RobolectricTestRunner.class)
public class PayMentStatusReceiveTest {

	/**
	 * Sets the action the receiver is registered for, then idles the main looper so the broadcast
	 * is delivered before the caller asserts.
	 */
	private static void broadcast(Intent status) {
		BubbleApplication.getInstance().sendBroadcast(status.setAction("mp.info.PAYMENT_STATUS_CHANGED"));
		ShadowLooper.idleMainLooper();
	}

	// A billed payment credits the bought money and says so.
	@Test
	public void billedPaymentCreditsTheMoney() {
		GameDriver.launchToMap();
		broadcast(new Intent().putExtra("billing_status", 2).putExtra("credit_amount", "100")
				.putExtra("price_amount", "1.99").putExtra("price_currency", "USD"));

		// 50 from reaching the map plus the credit_amount of 100 gives 150; the amount arrives as
		// a string extra.
		assertEquals(150, preferences().getInt("money", 0));
		assertEquals(BubbleApplication.getInstance().getString(com.cyvelix.bubblegame.R.string.buy_success),
				ShadowToast.getTextOfLatestToast());
	}

	// Failed, canceled and pending payments only say so.
	@Test
	public void otherStatusesOnlyShowAToast() {
		GameDriver.launchToMap();
		// Statuses pair by index with the toasts below; of 0 to 4, only 2, tested above, credits
		// money.
		int[] statuses = { 0, 1, 3, 4 };
		String[] toasts = { "buy canceled!", "buy panding ......", "buy failed!", "buy failed! Unknown Error!" };
		for (int i = 0; i < statuses.length; i++) {
			broadcast(new Intent().putExtra("billing_status", statuses[i]));
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		// Still the starting 50 after all four broadcasts.
		assertEquals(50, preferences().getInt("money", 0));
	}
}
