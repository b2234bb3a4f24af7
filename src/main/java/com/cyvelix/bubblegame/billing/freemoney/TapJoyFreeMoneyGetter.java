/*
 * Turns Tapjoy offer-wall points into in-game money. onCreate must run first: it stores the
 * activity and opens the Tapjoy connection with logging on, which the other methods then reach
 * through TapjoyConnect's shared instance. initialize opens the offers screen. Each onResume
 * fetches the current point total, spends all of it, and on a spend response credits the same
 * number as money with a toast. onDestroy sends Tapjoy's shutdown event.
 */
package com.cyvelix.bubblegame.billing.freemoney;

import android.app.Activity;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.billing.FreeMoneyGetter;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import org.anddev.andengine.ext.AndLog;

import java.util.Hashtable;

public class TapJoyFreeMoneyGetter implements FreeMoneyGetter {
	private Activity activity;

	@Override
	public void initialize() {
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}

	@Override
	public void onCreate(Activity activity) {
		this.activity = activity;
		TapjoyLog.enableLogging(true);
		Hashtable<String, String> flags = new Hashtable<String, String>();
		flags.put("enable_logging", "true");
		TapjoyConnect.requestTapjoyConnect(BubbleApplication.getInstance(), "YOUR_TAPJOY_APP_ID",
				"YOUR_TAPJOY_SECRET_KEY", flags);
	}

	@Override
	public void onDestroy(Activity activity) {
		TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();

	}

	@Override
	public void onResume(final Activity activity) {
		// The point check is asynchronous, and nothing is credited until both the fetch callback
		// and the spend callback have answered.
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier() {
			@Override
			public void getUpdatePoints(String currencyName, int pointTotal) {
				// Spend all earned points and credit them as cash
				final int points = pointTotal;
				if (pointTotal > 0) {
					// The whole balance is spent, and points keeps the fetched amount because the
					// spend callback's own pointTotal parameter shadows the outer one. For
					// example, fetching 30 credits 30 no matter what that callback reports.
					TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, new TapjoySpendPointsNotifier() {

						@Override
						public void getSpendPointsResponse(String currencyName, int pointTotal) {
							if (points > 0) {
								BubbleApplication.getInstance().showToast("You earned " + points + " cash !");
								BubbleApplication.getInstance().addMoney(points);
							} else {
								AndLog.b("TapJoyFreeMoneyGetter", "tap point is " + pointTotal);
							}
						}

						@Override
						public void getSpendPointsResponseFailed(String errorMsg) {
							// On a spend failure nothing is credited, and Tapjoy's error text is
							// appended straight onto the toast message.
							BubbleApplication.getInstance().showToast(
									"Get free cash failed! Please try later or restart the game!" + errorMsg);

						}
					});
				}

			}

			@Override
			public void getUpdatePointsFailed(String error) {
				// could not check virtual currency from the server side
				BubbleApplication.getInstance().showToast("Get free cash failed! " + error);

			}

		});
	}

}
