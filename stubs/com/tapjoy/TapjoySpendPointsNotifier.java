// Stand-in for the Tapjoy offer-wall SDK (com.tapjoy): the callback of a points spend.
package com.tapjoy;

public interface TapjoySpendPointsNotifier {

	void getSpendPointsResponse(String currencyName, int pointTotal);

	void getSpendPointsResponseFailed(String error);
}
