/*
 * Prompts the player to unlock a big map level with money when stars fall short, showing a
 * current/required star counter and a price button. The price comes from the price calculator for
 * the icon's level. It is read for the button label and again at click time, after the balance is
 * fetched. Paying dismisses the dialog, charges the balance, unlocks the level on the map
 * background, and records analytics and purchase events. A short balance opens
 * NotEnoughMoneyDialog instead.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.PurchaseEvent;
import com.cyvelix.bubblegame.PurchaseTracker;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.billing.Billing.GetCurrentMoneyFinishedListener;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.bubblemap.BubbleMapBackground;
import com.cyvelix.bubblegame.bubblemap.BubbleMapBigLevelIcon;
import com.cyvelix.bubblegame.ui.ButtonSize;
import com.cyvelix.bubblegame.ui.FontStyle;
import com.cyvelix.bubblegame.ui.UIUtil;

import org.anddev.andengine.ext.ImageStringEntity;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.widget.AndButton3.OnClickListener;

public class UnlockBigLevelDialog extends NotEnoughResourceDialog {

	private final BubbleMapBackground mapBackground;
	private final BubbleMapBigLevelIcon levelIcon;

	public UnlockBigLevelDialog(BubbleMapBackground mapBackground,
			int promptId, BubbleMapBigLevelIcon levelIcon, int currentStar, int requiredStar) {
		// requiredStar fills the prompt's format argument.
		super(promptId, requiredStar);

		this.mapBackground = mapBackground;
		this.levelIcon = levelIcon;
		
		// The fields are set first because createButton reads levelIcon through getUnlockCost.
		initButton();

		// Runs after initButton because the counter is placed from button.getY().
		showProgress(currentStar, requiredStar);
	}

	private void unlockLevel(int moneyCost) {
		dismiss();

		BillingFacade.getInstance().costMoney(moneyCost);

		mapBackground.unlockBigLevel(levelIcon);
		
		// The same level number tags both the analytics event and the purchase record.
		int levelNumber = levelIcon.getLevel();
		BubbleApplication.getInstance().getAnalysisTool()
		.onEvent(BubbleApplication.getInstance(), "EVENT_UNLOCK_BIG_LEVEL", 
				"\u89e3\u9501\u5173\u5361\uff1a" + levelNumber);
		
		PurchaseEvent pe = PurchaseEvent.unlock_big_level;
		pe.setExtraData(levelNumber);
		PurchaseTracker.getInstance().recordEvent(pe, moneyCost);
	}

	private void showProgress(int currentStar, int requiredStar) {
		// "current/required" counter shown above the button
		final ImageStringEntity progressText = new ImageStringEntity(24, 30,
				BubbleApplication.loadTiledTexture("number_0.png", 11, 1),
				BubbleApplication.slashDigits);
		progressText.setText(currentStar + "/" + requiredStar);
		// Sits 10 above the button: a button at y 540 and a counter c() of 30 give y 500.
		progressText.setPosition((b() - progressText.b()) / 2, button.getY()
				- progressText.c() - 10);
		attachChild(progressText);
	}

	final int getUnlockCost() {
		return BubbleApplication.getInstance().getPriceCalculator()
				.getPriceForLevel(levelIcon.getLevel());
	}

	@Override
	protected AndButton3 createButton() {
		return UIUtil.createPriceButton(ButtonSize.middle, FontStyle.font7,
				BubbleApplication.getInstance().getString(
						R.string.msg_dlg_unlock_button_text), getUnlockCost());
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
								// The price is recomputed at click time rather than taken from the
								// button label.
								int moneyCost = getUnlockCost();
								
								// unlocking costs nothing when this deploy flag is set
								if (DeployArgument.debugEnabled) {
									moneyCost = 0;
								}

								// An equal balance is enough: cost 30 with money 30 unlocks.
								if (moneyCost > money) {
									UnlockBigLevelDialog.this.dismiss();
									
									new NotEnoughMoneyDialog(null)
											.showDialog();
								} else {
									unlockLevel(moneyCost);
								}
							}
						});
			}
		};
	}

}
