package com.cyvelix.bubblegame.billing.twobilling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.billing.fortumo.FortumoBilling;
import com.cyvelix.bubblegame.billing.googleplay.GooglePlayBilling;

/**
 * Offers a choice between the Fortumo and Google Play stores in one dialog. onCreate must run before
 * any other call, since both stores and the dialog use the Activity stored there.
 */
public class TwoBilling implements Billing{
	
	Context activity;
	
	private final String tag = "TwoBilling";
	
	public TwoBilling() {
	}

	
	@Override
	public void initialize() {
		// The dialog is built inside a Runnable posted to the application handler, not on the
		// caller's thread. Before onCreate, activity is null.
		BubbleApplication.getInstance().getHandler().post(new Runnable() {			
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle("Please select your method of payment")
				.setPositiveButton("Fortumo", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton){
						FortumoBilling.getInstance().purchase();
			        }
				}).setNegativeButton("Google Wallet", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton){
						GooglePlayBilling.getInstance().initialize();
			        }
				}).show();
			}
		});
		
	}

	@Override
	public void costMoney(int money) {
		BubbleApplication.getInstance().costMoney(money);
	}

	@Override
	public void onCreate(Activity activity) {
		this.activity = activity;
		// Both stores are set up with the same Activity.
		FortumoBilling.getInstance().onCreate(activity);
		GooglePlayBilling.getInstance().onCreate(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Only Google Play receives activity results; Fortumo gets none.
		GooglePlayBilling.getInstance().onActivityResult(activity,requestCode,resultCode,data);
	}

	@Override
	public void getCurrentMoney(final Billing.GetCurrentMoneyFinishedListener listener) {
		// The listener runs later, from the Runnable handed to the engine, not before this method
		// returns.
		BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable(){
			@Override
			public void run() {
				listener.onMoneyFetched(BubbleApplication.getInstance().getMoney());				
			}});
	}

	@Override
	public void addMoney(int money) {
		BubbleApplication.getInstance().addMoney(money);
	}

	@Override
	public void onResume(Activity activity) {
		
	}

	@Override
	public void onDestroy(Activity activity) {
		// Only Google Play is disposed here.
		GooglePlayBilling.getInstance().onDestroy(activity);
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

}
