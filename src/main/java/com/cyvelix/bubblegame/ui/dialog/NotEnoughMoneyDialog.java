/*
 * Tells the player money is short and offers a single button that runs an optional caller action,
 * closes the dialog and starts the application's buy-money flow. The button label depends on
 * whether billing is enabled.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.ui.ButtonSize;
import com.cyvelix.bubblegame.ui.FontStyle;
import com.cyvelix.bubblegame.ui.UIUtil;

import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.widget.AndButton3.OnClickListener;

public class NotEnoughMoneyDialog extends NotEnoughResourceDialog {

	final ActionListener actionListener;

	public NotEnoughMoneyDialog(ActionListener actionListener) {
		super(R.string.not_enough_money);
		// initButton runs before actionListener is assigned; the click listener reads the field
		// only when clicked, so it sees the value set below.
		initButton();
		this.actionListener = actionListener;
	}

	@Override
	protected AndButton3 createButton() {
		// Only the label depends on billing state; the click behaviour stays the same either way.
		int stringId = BillingFacade.getInstance().isEnabled() ?
				R.string.get_money_button_text : R.string.get_money_button_text_2;
		return UIUtil.createTextButton(ButtonSize.middle, FontStyle.font4,
				BubbleApplication.getInstance().getString(stringId));
	}

	@Override
	protected OnClickListener createClickListener() {
		return new OnClickListener() {

			@Override
			public void onClick(AndButton3 button) {
				// actionListener may be null. It runs before this dialog's j() and the buy-money flow.
				if (actionListener != null) {
					actionListener.onAction();
				}
				NotEnoughMoneyDialog.this.dismiss();

				BubbleApplication.getInstance().onBuyMoneyClicked();
			}
		};
	}

	@Override
	public void showDialog() {
		super.a(BubbleApplication.getInstance().getCamera());
	}

}
