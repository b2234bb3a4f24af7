// Stand-in for the Fortumo payment SDK (mp.PaymentRequest), called members only. The payment service can't be
// reached here: a request is never paid (its intent names no payment screen).
package mp;

import android.content.Context;
import android.content.Intent;

public class PaymentRequest {

	PaymentRequest() {
	}

	public Intent toIntent(Context context) {
		return new Intent();
	}

	public static class PaymentRequestBuilder {

		/**
		 * Arguments are dropped here; the real builder keeps them for the request.
		 */
		public PaymentRequestBuilder setService(String serviceId, String appSecret) {
			return this;
		}

		public PaymentRequestBuilder setConsumable(boolean consumable) {
			return this;
		}

		public PaymentRequest build() {
			return new PaymentRequest();
		}
	}
}
