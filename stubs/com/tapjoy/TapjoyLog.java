// Stand-in for the Tapjoy offer-wall SDK (com.tapjoy), called members only: its log switch.
package com.tapjoy;

public class TapjoyLog {

	public static void enableLogging(boolean enable) {
	}
}
