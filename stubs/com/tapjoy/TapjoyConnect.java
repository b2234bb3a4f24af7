// Stand-in for the Tapjoy offer-wall SDK (com.tapjoy.TapjoyConnect), called members only. The offer wall can't be
// reached here: it shows nothing and the account always holds zero points, so nothing is ever earned or spent.
package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

public class TapjoyConnect {

	private static TapjoyConnect instance;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey,
			Hashtable<String, String> flags) {
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void showOffers() {
	}

	public void sendShutDownEvent() {
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("points", 0);
	}

	/** Zero points are held, so no spend can succeed. */
	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		notifier.getSpendPointsResponseFailed("not enough points");
	}
}
