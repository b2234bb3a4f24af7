// Stand-in for the Fortumo payment SDK (mp), called members only. The payment service can't be reached here: no
// payment result is ever broadcast, so nothing is ever credited.
package mp;

import android.content.Context;

public class MpUtils {

	public static void enablePaymentBroadcast(Context context, String permission) {
	}
}
