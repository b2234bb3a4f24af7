// Stand-in for the Tapjoy offer-wall SDK (com.tapjoy): the callback of a points query.
package com.tapjoy;

public interface TapjoyNotifier {

	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
