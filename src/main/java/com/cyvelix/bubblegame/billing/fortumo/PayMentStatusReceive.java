/*
 * Handles payment status broadcasts by their integer billing_status extra. On status 2 it parses
 * the bought amount and the price, makes a fresh order id and reports a charge request to game
 * analytics. It then hands off to onPaymentSuccess, which credits the money, shows a toast and
 * reports the event and the charge success. Statuses 0, 1, 3 and 4 only show a toast, and any
 * other value is ignored.
 */
package com.cyvelix.bubblegame.billing.fortumo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.billing.BillingUtil;

import org.anddev.andengine.ext.AndLog;

public class PayMentStatusReceive extends BroadcastReceiver {

	private final String tag = "PayMentStatusReceive";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AndLog.debugEnabled)
			AndLog.b(tag, "onReceive");
		// getExtras() must not be null. A missing billing_status key reads as 0, which takes the
		// canceled branch.
		switch (intent.getExtras().getInt("billing_status")) {
		case 2:
			String buyCountStr = intent.getStringExtra("credit_amount");
			String priceStr = intent.getStringExtra("price_amount");
			if (AndLog.debugEnabled)
				AndLog.b(tag, "buyCountStr = " + buyCountStr + "priceStr = " + priceStr);
			// credit_amount must be an integer string and price_amount a float string, or parsing
			// throws before anything is recorded or credited.
			int amount = Integer.parseInt(buyCountStr);
			float price = Float.parseFloat(priceStr);

			// With an empty prefix the id is the current timestamp followed by random digits,
			// padded or cut to 20 characters.
			String orderId = BillingUtil.generateOrderId("");

			String currency = intent.getStringExtra("price_currency");

			BubbleApplication.getInstance().getGameAnalysisTool().onChargeRequest(
					orderId,
					"花费" + price + currency + "购买" + amount + "美钞", price,
					currency, amount, "ms_fortumo");
			// The same orderId links this charge request to the charge success reported in
			// onPaymentSuccess.
			onPaymentSuccess(amount, price, currency, orderId);
			break;
		case 3:
			BubbleApplication.getInstance().showToast("buy failed!");
			break;
		case 0:
			BubbleApplication.getInstance().showToast("buy canceled!");
			break;
		case 1:
			BubbleApplication.getInstance().showToast("buy panding ......");
			break;
		case 4:
			BubbleApplication.getInstance().showToast("buy failed! Unknown Error!");
			break;
		default:
			break;
		}
	}

	private void onPaymentSuccess(int amount, float price, String currency, String aOrderId) {
		// There is no check on the order id, so every status-2 broadcast credits the amount again.
		BubbleApplication.getInstance().addMoney(amount);
		BubbleApplication.getInstance().showToast(BubbleApplication.getInstance().getString(R.string.buy_success));

		BubbleApplication.getInstance().getAnalysisTool().onEvent(
				BubbleApplication.getInstance(),
				"EVENT_BUY_MONEY_BY_RMB",
				"花费金额：" + price + ", 花费货币类型：" + currency);
		BubbleApplication.getInstance().getGameAnalysisTool()
				.onChargeSuccess(aOrderId);

	}

}
