/*
 * Builds the extra buttons of a settings panel: story, purchase, about, and a feedback button that
 * appears when no feedback time is stored or more than 30 days have passed since it. Each button
 * gets a small static listener that holds the panel and plays a tap sound. The purchase, about and
 * feedback listeners dismiss the panel's dialog before acting, while the story listener stops the
 * menu music and switches straight to a StoryScene built from the panel's story listener. Feedback
 * is shown by posting a task to the application handler, which creates the feedback dialog once
 * and reuses it on later clicks.
 */
package com.cyvelix.bubblegame.ui;

import android.app.AlertDialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.DateUtil;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.story.StoryListener;
import com.cyvelix.bubblegame.story.StoryScene;
import com.cyvelix.bubblegame.ui.dialog.AboutDialog;
import com.cyvelix.bubblegame.ui.dialog.FeedbackDialog;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndDialog;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.ClickListener;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.ext.StringImages;
import org.anddev.andengine.ext.widget.AndButton3.OnClickListener;

public class SettingPanel extends BubblePausePanel {

	/**
	 * Dialog that hosts this panel; dismissDialog closes it before the purchase, about and
	 * feedback actions run.
	 */
	private final AndDialog dialog;
	final StoryListener story;
	final OnActionListener purchaseListener;
	/**
	 * Stays null until ShowFeedbackTask first runs, then keeps the same dialog instance for every
	 * later feedback click.
	 */
	AlertDialog feedbackDialog;

	public SettingPanel(AndDialog dialog, ClickListener clickListener,
			StoryListener story, OnActionListener purchaseListener) {
		super(clickListener);
		this.dialog = dialog;
		this.story = story;
		this.purchaseListener = purchaseListener;
	}

	/**
	 * The returned file name must match the one StoryClickListener stops before the story scene opens.
	 */
	@Override
	protected String getSceneTag() {
		return "bg_menu_music.ogg";
	}

	@Override
	protected AndButton3[] createExtraButtons() {
		AndButton3 storyButton = createButton(R.string.story);
		storyButton.a(new StoryClickListener(this));

		// The billing flag is read each time the buttons are created, so the label reflects the
		// facade's state at that moment only.
		AndButton3 purchaseButton = createButton(BillingFacade.getInstance().isEnabled() ? R.string.get_money_for_free
				: R.string.purchase);
		purchaseButton.a(new PurchaseClickListener(this));

		AndButton3 aboutButton = createButton(R.string.about_us);
		aboutButton.a(new AboutClickListener(this));

		// The feedback button, when present, is always the last element of the returned array.
		if (shouldShowFeedback()) {
			AndButton3 feedbackButton = createFeedbackButton();
			feedbackButton.a(new FeedbackClickListener(this));
			return new AndButton3[] { storyButton, purchaseButton, aboutButton,
					feedbackButton };
		} else {
			return new AndButton3[] { storyButton, purchaseButton, aboutButton };
		}
	}

	// The feedback button is offered again once more than 30 days have passed.
	private boolean shouldShowFeedback() {
		long timeMillis = BubbleApplication.getInstance().getLong("feedback_time");
		// A stored value of 0 is taken to mean no feedback time was ever recorded, so the button
		// shows.
		if (timeMillis == 0) {
			return true;
		} else {
			int days = DateUtil.dayCountBetween(System.currentTimeMillis(),
					timeMillis);
			// The comparison is strict: a day count of exactly 30 hides the button, and 31 shows
			// it.
			return days > 30;
		}
	}

	private AndButton3 createFeedbackButton() {
		ButtonSize buttonSize = ButtonSize.middle;

		// Built here rather than through createButton so each background sprite can carry a
		// FeedbackButtonLabel made of text and icons.
		AndButton3 button = new AndButton3(buttonSize.getWidth(),
				buttonSize.getHeight());
		Sprite normalContent = createButtonSprite(buttonSize, true);
		button.a(normalContent);
		// createButtonSprite builds a new FeedbackButtonLabel on every call, so the two sprites
		// never share a label child.
		Sprite selectedContent = createButtonSprite(buttonSize, false);
		button.b(selectedContent);
		return button;
	}

	private Sprite createButtonSprite(ButtonSize buttonSize, boolean normal) {
		Sprite s = new Sprite(0, 0, buttonSize.getWidth(),
				buttonSize.getHeight(),
				BubbleApplication.getTextureRegion(normal ? buttonSize
						.getNormalBg() : buttonSize.getPressedBg()));
		FeedbackButtonLabel btnText = new FeedbackButtonLabel(this);
		// Centres the label by halving the difference between the sprite's b() and c() values and
		// the label's own getWidth and getHeight.
		btnText.setPosition((s.b() - btnText.getWidth()) / 2,
				(s.c() - btnText.getHeight()) / 2);
		s.attachChild(btnText);
		return s;
	}

	void showAbout() {
		AboutDialog aboutDialog = new AboutDialog();
		aboutDialog.showDialog();
	}

	void showFeedback() {
		// The dialog is not built here; ShowFeedbackTask creates or reuses it when the handler
		// runs the posted task.
		BubbleApplication.getInstance().getHandler().post(new ShowFeedbackTask(this));
	}

	void dismissDialog() {
		dialog.dismiss();
	}

	static class StoryClickListener extends OnClickListener {
		final SettingPanel panel;

		StoryClickListener(SettingPanel panel) {
			super();
			this.panel = panel;
		}

		@Override
		public void onClick(AndButton3 btn) {
			BubbleApplication.playSound("tap.ogg");
			BubbleApplication.stopSound("bg_menu_music.ogg");
			// Unlike the other three listeners, this one switches the scene without dismissing the
			// panel's dialog.
			BubbleApplication.getInstance().getSceneManager()
					.setScene(new StoryScene(panel.story));
		}
	}

	static class PurchaseClickListener extends OnClickListener {
		final SettingPanel panel;

		PurchaseClickListener(SettingPanel panel) {
			super();
			this.panel = panel;
		}

		@Override
		public void onClick(AndButton3 btn) {
			BubbleApplication.playSound("tap.ogg");
			panel.dismissDialog();
			// purchaseListener may be null. The panel is dismissed first in either case.
			if (panel.purchaseListener != null) {
				panel.purchaseListener.onAction();
			}
		}
	}

	static class AboutClickListener extends OnClickListener {
		final SettingPanel panel;

		AboutClickListener(SettingPanel panel) {
			super();
			this.panel = panel;
		}

		@Override
		public void onClick(AndButton3 btn) {
			BubbleApplication.playSound("tap.ogg");
			panel.dismissDialog();
			// A new AboutDialog is created on every click, unlike the feedback dialog, which is
			// kept on the panel.
			panel.showAbout();
		}
	}

	static class FeedbackClickListener extends OnClickListener {
		final SettingPanel panel;

		FeedbackClickListener(SettingPanel panel) {
			super();
			this.panel = panel;
		}

		@Override
		public void onClick(AndButton3 btn) {
			BubbleApplication.playSound("tap.ogg");
			panel.dismissDialog();
			panel.showFeedback();
		}
	}

	static class ShowFeedbackTask implements Runnable {
		final SettingPanel panel;

		ShowFeedbackTask(SettingPanel panel) {
			this.panel = panel;
		}

		@Override
		public void run() {
			// Only the first run creates the dialog; later runs show the one already stored on the
			// panel.
			if (panel.feedbackDialog == null) {
				panel.feedbackDialog = new FeedbackDialog(BubbleApplication
						.getInstance().getActivity());
			}
			panel.feedbackDialog.show();
		}
	}

	// Label of the feedback button: text, "+", reward amount and a gold icon in one row.
	static class FeedbackButtonLabel extends Entity {

		final SettingPanel panel;
		private float width;
		private float height;

		public FeedbackButtonLabel(SettingPanel panel) {
			super();
			this.panel = panel;
			StringImages text = StringManager.createStringImages(BubbleApplication
					.getInstance().getString(R.string.share_feedback));
			height = text.c();
			// Children are laid out left to right with a running x. For example, if text.b() is
			// 200 and the b() values of the plus, number and gold children are 23, 60 and 42, then
			// x moves 210, 233, 293 and ends at 335.
			float x = 0;
			x += text.b() + 10;
			attachChild(text);
			Sprite plusSprite = new Sprite(0, 0, 23, 23,
					BubbleApplication.getTextureRegion("plus.png"));
			// Each icon is centred vertically against the text's c() value, which also becomes
			// this label's height.
			plusSprite.setPosition(x, (height - plusSprite.c()) / 2);
			x += plusSprite.b();
			attachChild(plusSprite);
			NumberEntity numberEntity = UIUtil.createCountNumber();
			// The reward amount shown on the label is fixed at 300 here.
			numberEntity.a(300L);
			numberEntity.setPosition(x, (height - numberEntity.c()) / 2);
			x += numberEntity.b();
			attachChild(numberEntity);
			Sprite goldSprite = new Sprite(0, 0, 42, 46,
					BubbleApplication.getTextureRegion("gold_icon.png"));
			goldSprite.setPosition(x, (height - goldSprite.c()) / 2);
			x += goldSprite.b();
			attachChild(goldSprite);
			// width and height back getWidth and getHeight, which createButtonSprite uses to
			// centre this label.
			width = x;
		}

		public float getWidth() {
			return width;
		}

		public float getHeight() {
			return height;
		}
	}
}
