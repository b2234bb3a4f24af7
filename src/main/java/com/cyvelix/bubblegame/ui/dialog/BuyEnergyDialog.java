/*
 * Offers a full energy refill for a price read from the online parameter "buy_full_energy". It
 * overrides the button and click-listener factories of NotEnoughResourceDialog. A click starts the
 * purchase and closes the dialog immediately, and the money check and charge happen later in the
 * balance callback.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.EnergyAndNotificationUtil;
import com.cyvelix.bubblegame.PurchaseEvent;
import com.cyvelix.bubblegame.PurchaseTracker;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.ui.ButtonSize;
import com.cyvelix.bubblegame.ui.FontStyle;
import com.cyvelix.bubblegame.ui.UIUtil;

import org.anddev.andengine.ext.widget.AndButton3;

public class BuyEnergyDialog extends NotEnoughResourceDialog {

	public BuyEnergyDialog() {
		super(R.string.buy_full_energy);
		initButton();
	}
	
	/**
	 * Fetches the current balance and re-parses the price inside the callback. For example, with
	 * price 10 and balance 8 it opens NotEnoughMoneyDialog. With balance 12 it charges 10, adds 15
	 * energy and records the purchase for analytics and the tracker. A non-numeric parameter makes
	 * Integer.parseInt throw.
	 */
	final void purchaseEnergy()
	{
		BillingFacade.getInstance().getCurrentMoney(new Billing.GetCurrentMoneyFinishedListener() {
			
			@Override
			public void onMoneyFetched(int amount) {
				int price = Integer.parseInt(BubbleApplication.getInstance().getOnlineParameter().getValue("buy_full_energy"));
				if(amount < price)
				{
					new NotEnoughMoneyDialog(null).showDialog();
				}else
				{
					BillingFacade.getInstance().costMoney(price);
					EnergyAndNotificationUtil.addEnergy(15);
					BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), "EVENT_BUY_FULL_ENERGY");
					PurchaseTracker.getInstance().recordEvent(PurchaseEvent.buy_full_energy, price);
				}
			}
		});
	}

	@Override
	protected AndButton3 createButton() {
		// Reads the same parameter as purchaseEnergy(), so the label matches the charged price
		// unless the parameter changes in between.
		int price = Integer.parseInt(BubbleApplication.getInstance().getOnlineParameter().getValue("buy_full_energy"));
		return UIUtil.createPriceButton(ButtonSize.small, FontStyle.font7, BubbleApplication.getInstance().getString(R.string.ok), price);
	}

	@Override
	protected AndButton3.OnClickListener createClickListener() {
		return new AndButton3.OnClickListener() {
			
			@Override
			public void onClick(AndButton3 pAndButton3) {
				purchaseEnergy();
				// Runs right after the asynchronous purchase starts, without waiting for its
				// result.
				BuyEnergyDialog.this.dismiss();
			}
		};
	}

}
