/*
 * Singleton that starts payment requests through the mp library. onCreate must run first: it keeps
 * the Activity as a BubbleGameActivity and enables payment broadcasts guarded by the given
 * permission. purchase then builds a consumable request from the fixed service id and key. It
 * launches that request for a result with request code 1234.
 */
package com.cyvelix.bubblegame.billing.fortumo;

import android.app.Activity;
import android.content.Intent;

import com.cyvelix.bubblegame.BubbleGameActivity;

import mp.MpUtils;
import mp.PaymentRequest;
import mp.PaymentRequest.PaymentRequestBuilder;

public class FortumoBilling {
	private final String tag = "FortumoBilling";
	private static FortumoBilling instance;
	
	// Fortumo服务ID和密钥.
	  private final String serviceId = "YOUR_FORTUMO_SERVICE_ID";//这里填写唯一ID
      private final String serviceKey = "YOUR_FORTUMO_APP_SECRET";//这里填写key
      private BubbleGameActivity activity;

	public static FortumoBilling getInstance() {
		if (instance == null) {
			instance = new FortumoBilling();
		}
		return instance;
	}

	private FortumoBilling() {

	}

	public void onCreate(Activity pActivity) {

		// The cast throws ClassCastException for any other Activity type. sendRequest uses this
		// field, so calling purchase before onCreate leaves it null.
		activity = (BubbleGameActivity) pActivity;
		//Fortumo 初始化
		MpUtils.enablePaymentBroadcast(activity
				, "com.cyvelix.acornbuster.tcl.PAYMENT_BROADCAST_PERMISSION");

	}

	/**
	 * 发送Fortumo支付请求.
	 */
	protected final void sendRequest(
            final PaymentRequest pPaymentRequest
    ) {
    

        // The intent is built against the stored Activity, and that Activity also receives the
        // result under request code 1234.
        final Intent intent = pPaymentRequest.toIntent(activity);
        activity.startActivityForResult(
                intent, 1234
        );
    
    }

	public void purchase() {
		PaymentRequestBuilder builder = new PaymentRequestBuilder();
		builder.setService(serviceId, serviceKey);
		builder.setConsumable(true);
		
		sendRequest(builder.build());
	}
}
