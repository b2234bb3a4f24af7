/*
 * Offers to trade in-game money for three energies when energy runs short. The price is read once,
 * at class load, from an online parameter. The base class lays out the prompt and close button,
 * then initButton builds the price button and its listener. A click fetches the balance through a
 * callback and dismisses this dialog. It then either opens NotEnoughMoneyDialog or charges the
 * price, adds three energies, shows a toast and records analytics and purchase events.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.EnergyAndNotificationUtil;
import com.cyvelix.bubblegame.PurchaseEvent;
import com.cyvelix.bubblegame.PurchaseTracker;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.billing.Billing.GetCurrentMoneyFinishedListener;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.ui.ButtonSize;
import com.cyvelix.bubblegame.ui.FontStyle;
import com.cyvelix.bubblegame.ui.UIUtil;

import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.widget.AndButton3.OnClickListener;

public class NotEnoughEnergyDialog extends NotEnoughResourceDialog {

	public static final int energyCost = loadEnergyCost();

	/**
	 * A null or empty parameter gives a cost of 0; any other non-integer text makes parseInt throw
	 * during static initialization.
	 */
	private static int loadEnergyCost() {
		String costStr = BubbleApplication.getInstance().getOnlineParameter()
				.getValue("buy_3_energies_cost_meoney");
		if (costStr == null || costStr.equalsIgnoreCase("")) {
			return 0;
		} else {
			return Integer.parseInt(costStr);
		}
	}

	public NotEnoughEnergyDialog() {
		super(R.string.not_enough_energy);
		// Called after super so the base layout already exists; createButton reads the
		// already-initialized static energyCost.
		initButton();
	}

	@Override
	protected AndButton3 createButton() {
		return UIUtil.createPriceButton(ButtonSize.large, FontStyle.font4,
				BubbleApplication.getInstance().getString(
						R.string.msg_dlg_energy_buy_text), energyCost);
	}

	@Override
	protected OnClickListener createClickListener() {
		return new OnClickListener() {

			@Override
			public void onClick(AndButton3 button) {
				BillingFacade.getInstance().getCurrentMoney(
						new GetCurrentMoneyFinishedListener() {

							@Override
							public void onMoneyFetched(final int money) {
								// Runs before the balance check, so the dialog closes on either
								// branch.
								NotEnoughEnergyDialog.this.dismiss();

								AndLog.b(
										"NotEnoughEnergyDialog",
										new StringBuilder(
												"get btn listener ... current money is ")
												.append(money)
												.append(", cost is ")
												.append(energyCost).toString());
								// An equal balance is enough: money 8 with cost 8 buys, while
								// money 7 opens the money dialog.
								if (money < energyCost) {
									new NotEnoughMoneyDialog(null)
											.showDialog();
								} else {
									BillingFacade.getInstance().costMoney(
											energyCost);
									BubbleApplication.getInstance()
											.showToastResource(
													R.string.energy_added);
									EnergyAndNotificationUtil
											.addEnergy(3);
									
									BubbleApplication.getInstance()
											.getAnalysisTool()
											.onEvent(BubbleApplication.getInstance(),
													"EVENT_BUY_ENERGY");
									
									PurchaseEvent pe = PurchaseEvent.buy_energy;
									// Extra data 3 matches the three energies added above.
									pe.setExtraData(3);
									PurchaseTracker.getInstance().recordEvent(pe, energyCost);
								}
							}
						});
			}
		};
	}

}
