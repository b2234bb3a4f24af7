package com.cyvelix.bubblegame.ui;

import android.app.AlertDialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.DateUtil;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.story.StoryListener;
import com.cyvelix.bubblegame.ui.dialog.AboutDialog;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndDialog;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.ClickListener;

public class SettingPanel extends BubblePausePanel {

	private final AndDialog dialog;
	final StoryListener story;
	final OnActionListener closeListener;
	AlertDialog feedbackDialog;

	public SettingPanel(AndDialog dialog, ClickListener clickListener,
			StoryListener story, OnActionListener closeListener) {
		super(clickListener);
		this.dialog = dialog;
		this.story = story;
		this.closeListener = closeListener;
	}

	/**
	 * The returned file name must match the one SettingPanel$1 stops before the story scene opens.
	 */
	@Override
	protected String getSceneTag() {
		return "bg_menu_music.ogg";
	}

	@Override
	protected AndButton3[] createExtraButtons() {
		AndButton3 storyButton = createButton(R.string.story);
		storyButton.a(new SettingPanel$1(this));

		// The label comes from the purchase state as read once, when the buttons are built.
		AndButton3 purchaseButton = createButton(BillingFacade.getInstance().isEnabled() ? 2130968643
				: R.string.purchase);
		purchaseButton.a(new SettingPanel$2(this));

		AndButton3 aboutButton = createButton(R.string.about_us);
		aboutButton.a(new SettingPanel$3(this));

		// The feedback button is added only while shouldShowFeedback allows it, so the array holds
		// three or four buttons.
		if (shouldShowFeedback()) {
			AndButton3 feedbackButton = createFeedbackButton();
			feedbackButton.a(new SettingPanel$4(this));
			return new AndButton3[] { storyButton, purchaseButton, aboutButton,
					feedbackButton };
		} else {
			return new AndButton3[] { storyButton, purchaseButton, aboutButton };
		}
	}

	// The feedback button is offered again once more than 30 days have passed.
	private boolean shouldShowFeedback() {
		long timeMillis = BubbleApplication.getInstance().getLong("feedback_time");
		// Zero means no time has been stored yet, so the button is offered.
		if (timeMillis == 0) {
			return true;
		} else {
			int days = DateUtil.dayCountBetween(System.currentTimeMillis(),
					timeMillis);
			// Strictly more than 30, so at exactly 30 days the button stays hidden.
			return days > 30;
		}
	}

	private AndButton3 createFeedbackButton() {
		ButtonSize buttonSize = ButtonSize.middle;

		AndButton3 button = new AndButton3(buttonSize.getWidth(),
				buttonSize.getHeight());
		Sprite normalContent = createButtonSprite(buttonSize, true);
		button.a(normalContent);
		Sprite selectedContent = createButtonSprite(buttonSize, false);
		button.b(selectedContent);
		return button;
	}

	/**
	 * Each call builds a new label, so the normal and pressed sprites never share one.
	 */
	private Sprite createButtonSprite(ButtonSize buttonSize, boolean normal) {
		Sprite s = new Sprite(0, 0, buttonSize.getWidth(),
				buttonSize.getHeight(),
				BubbleApplication.getTextureRegion(normal ? buttonSize
						.getNormalBg() : buttonSize.getPressedBg()));
		SettingPanel$FeedbackBtnText btnText = new SettingPanel$FeedbackBtnText(this);
		btnText.c((s.b() - btnText.getWidth()) / 2,
				(s.c() - btnText.getHeight()) / 2);
		s.c(btnText);
		return s;
	}

	void showAbout() {
		AboutDialog aboutDialog = new AboutDialog();
		aboutDialog.showDialog();
	}

	/**
	 * The dialog is created and shown by the posted Runnable, not on the thread that handles the
	 * click.
	 */
	void showFeedback() {
		BubbleApplication.getInstance().getHandler().post(new SettingPanel$5(this));
	}

	void dismissDialog() {
		dialog.j();
	}
}
