/*
 * Sells the "open energy increase" upgrade for a price read from the online parameter
 * "open_energy_increase". It overrides the button and click-listener factories of
 * NotEnoughResourceDialog. A click starts the purchase and closes the dialog at once, and the
 * balance check and charge happen later in the money callback. A successful purchase notifies the
 * application through onPaidConsumer().
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.PurchaseEvent;
import com.cyvelix.bubblegame.PurchaseTracker;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.ui.ButtonSize;
import com.cyvelix.bubblegame.ui.FontStyle;
import com.cyvelix.bubblegame.ui.UIUtil;

import org.anddev.andengine.ext.widget.AndButton3;

public class EnergyIncreaseDialog extends NotEnoughResourceDialog {
	
	

	public EnergyIncreaseDialog()
	{
		// The value 20 is passed as a Long to the base constructor together with the message
		// resource.
		super(R.string.open_energy_increase_by_add_energy, Long.valueOf(20));
		initButton();
	}
	
	/**
	 * Parses the price inside the balance callback. For example, with price 30 and balance 25 it
	 * opens NotEnoughMoneyDialog. With balance 40 it charges 30, calls onPaidConsumer(), logs the
	 * analytics event and records the purchase for the tracker.
	 */
	final void purchaseEnergy()
	{
		BillingFacade.getInstance().getCurrentMoney(new Billing.GetCurrentMoneyFinishedListener() {
			
			@Override
			public void onMoneyFetched(int amount) {
				int price = Integer.parseInt(BubbleApplication.getInstance().getOnlineParameter().getValue("open_energy_increase"));
				if(amount < price)
				{
					new NotEnoughMoneyDialog(null).showDialog();
				}else
				{
					BillingFacade.getInstance().costMoney(price);
					BubbleApplication.getInstance().onPaidConsumer();
					BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), "EVENT_OPEN_ENERGY_INCREASE");
					PurchaseTracker.getInstance().recordEvent(PurchaseEvent.open_energy_increase, price);
				}
			}
		});
	}

	@Override
	protected AndButton3 createButton() {
		// Reads the same parameter that purchaseEnergy() charges, so the button shows the price
		// the purchase will use.
		int price = Integer.parseInt(BubbleApplication.getInstance().getOnlineParameter().getValue("open_energy_increase"));
		return UIUtil.createPriceButton(ButtonSize.small, FontStyle.font7, BubbleApplication.getInstance().getString(R.string.ok), price);
	}

	@Override
	protected AndButton3.OnClickListener createClickListener() {
		return new AndButton3.OnClickListener() {
			
			@Override
			public void onClick(AndButton3 pAndButton3) {
				// The dialog is dismissed without waiting for the asynchronous balance check.
				purchaseEnergy();
				EnergyIncreaseDialog.this.dismiss();
			}
		};
	}
	
}
