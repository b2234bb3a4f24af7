/*
 * Shows a prize panel: a background sprite, a title image centered at its top, and a PrizeInfo
 * text centered in it. The text reports the prize amount with a finished or unfinished wording.
 * The dialog size comes from DialogBackground.big, and iconNames lists the textures that dismiss
 * unloads after closing.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.guide.DialogBackground;
import com.cyvelix.bubblegame.ui.StringManager;
import com.cyvelix.bubblegame.ui.TextImage;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndDialog;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PrizeDialog extends AndDialog {

	public static final float dialogWidth = DialogBackground.big.getWidth();
	public static final float dialogHeight = DialogBackground.big.getHeight();

	/**
	 * Shared by the constructor, which loads entries 0 and 2, and by dismiss, which unloads all
	 * three.
	 */
	private final String[] iconNames = new String[] { DialogBackground.big.getImageName(),
			"gold_icon.png", "prize_title_str.png" };

	public PrizeDialog(int prizeAmount, boolean completed) {
		super(BubbleApplication.getInstance().getSceneManager(),
				BubbleApplication.getInstance().getEngine(), true, dialogWidth, dialogHeight);

		final Sprite centerSprite = new Sprite(0, 0, z, A, loadTexture(iconNames[0]));

		// prize title string
		final Sprite whiteTitle = new Sprite(0, 0, loadTexture(iconNames[2]));
		whiteTitle.setPosition((centerSprite.b() - whiteTitle.b()) / 2, 0);
		centerSprite.attachChild(whiteTitle);
		 
		// prize information
		final PrizeInfo prizeInfo = new PrizeInfo(prizeAmount, completed);
		// Uses the text size PrizeInfo recorded while building, then shifts the text 10 left of
		// center.
		prizeInfo
				.setPosition(
						(centerSprite.b() - prizeInfo.getTextWidth()) / 2
								- 10, (centerSprite.c() - prizeInfo
								.getTextHeight()) / 2);
		centerSprite.attachChild(prizeInfo);

		attachChild(centerSprite);
	}

	private TextureRegion loadTexture(String imageFileName) {
		return BubbleApplication.getTextureRegion(imageFileName);
	}

	public void showDialog() {
		super.a(BubbleApplication.getInstance().getCamera());
	}

	@Override
	public void dismiss() {
		// super.dismiss runs before the textures are released; unloading goes from the last name
		// to the first.
		super.dismiss();
		
		for (int i = iconNames.length - 1; i >= 0; i--) {
			BubbleApplication.getInstance().getTextureLoader().unloadTexture(iconNames[i]);
		}
	}

	/**
	 * Entity wrapper that holds the prize text and remembers its size, because the outer dialog
	 * centers it by that size.
	 */
	class PrizeInfo extends Entity {

		private float textWidth;
		private float textHeight;
		private final float padding = 5f;

		public PrizeInfo(int prizeAmount, boolean completed) {
			super();
			
			buildText(prizeAmount, completed);
		}

		private void buildText(int prizeAmount, boolean completed) {
			// completed picks the finish or unfinish string; prizeAmount fills the format argument
			// in both.
			final TextImage text = StringManager
					.createSpacedText(completed ? BubbleApplication
							.getInstance().getString(
									R.string.prize_dialog_finish_text,
									prizeAmount)
							: BubbleApplication.getInstance().getString(
									R.string.prize_dialog_unfinish_text,
									prizeAmount), padding);

			textWidth = text.b();
			textHeight = text.c();
			attachChild(text);
		}

		public float getTextWidth() {
			return textWidth;
		}

		public float getTextHeight() {
			return textHeight;
		}
	}
}
