/*
 * Base layout for the short-resource prompts: a background sprite, a formatted title centered in a
 * fixed header band, an optional close button, and one subclass-supplied action button below the
 * band. Subclasses call initButton after their own setup. It calls the abstract createButton and
 * createClickListener, which may read subclass fields.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.ui.CloseButton;
import com.cyvelix.bubblegame.ui.StringManager;
import com.cyvelix.bubblegame.ui.TextImage;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.CommonSceneAndDialog;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.widget.AndButton3.OnClickListener;
import org.anddev.andengine.ext.ClickListener;

public abstract class NotEnoughResourceDialog extends CommonSceneAndDialog {

	/**
	 * Never attached; serves only as the geometry for placing the title and the action button.
	 */
	private final Rectangle headerRect = new Rectangle(0,
			280, 768, 240);

	private final Sprite background = new Sprite(0, 0, 768,
			639, BubbleApplication
					.getTextureRegion("level_failed.png"));

	private final TextImage titleText;

	protected AndButton3 button;
	
	private CloseButton closeButton;

	public NotEnoughResourceDialog(int prompt, Object... params) {
		// Defaults to showing the close button.
		this(true, prompt, params);
	}
	
	public NotEnoughResourceDialog(boolean hasClose, int prompt, Object...params) {
		super(BubbleApplication.getInstance().getSceneManager(),
				BubbleApplication.getInstance().getEngine());

		attachChild(background);
		// z and A are taken from the background before any layout, since the title and
		// close-button positions below read z.
		this.z = background.b();
		this.A = background.c();

		// prompt text, centered inside the header area
		titleText = StringManager.createTextImage(BubbleApplication.getInstance()
				.getString(prompt, params));
		// With the header at y 280 and 240 tall, a title whose c() is 40 lands at y 280 + 100 =
		// 380.
		titleText.setPosition(
				(z - titleText.b()) / 2,
				headerRect.getY()
						+ (headerRect.c() - titleText.c()) / 2);
		attachChild(titleText);
		
		if (hasClose) {
			closeButton = new CloseButton(new ClickListener() {
				@Override
				public void onClick() {
					NotEnoughResourceDialog.this.dismiss();
				}
			});
			closeButton.setPosition(z - closeButton.b(), 250);
			a((org.anddev.andengine.entity.scene.c) closeButton);
			attachChild(closeButton);
		}
	}

	protected void initButton() {
		// The button is then placed at y 280 + 240 + 20 = 540, whatever its size.
		button = createButton();

		// action button placed just below the header area
		button.setPosition(
				(z - button.b()) / 2,
				headerRect.getY() + headerRect.c()
						+ 20);

		button.a(createClickListener());
		a((org.anddev.andengine.entity.scene.c) button);
		attachChild(button);
	}

	protected abstract AndButton3 createButton();

	protected abstract OnClickListener createClickListener();

	public void showDialog() {
		super.a(BubbleApplication.getInstance().getCamera());
	}

}
