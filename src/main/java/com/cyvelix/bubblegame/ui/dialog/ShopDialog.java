/*
 * Frame for sliding shop panels: a fixed 717 by 1089 background and a close button whose listener
 * comes from the subclass. slideIn shows the dialog at y -A and moves it to a target y over half a
 * second. dismissWithCallback moves it back to -A, dismisses it, then runs an optional
 * CompletionListener.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.ui.CloseButton;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.CommonSceneAndDialog;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.a.g;
import org.anddev.andengine.ext.ClickListener;

public abstract class ShopDialog extends CommonSceneAndDialog {
	private static final float[] CLOSE_BUTTON_POS = { 581, 174 };

	private final CloseButton closeButton;
	/**
	 * Field initializers run right after super(...), so background exists when the constructor
	 * body copies its b() and c() into z and A.
	 */
	private final Sprite background = createBackground();
	
	public ShopDialog() {
		super(BubbleApplication.getInstance().getSceneManager(),
				BubbleApplication.getInstance().getEngine());
		this.z = background.b();
		this.A = background.c();
		attachChild(background);
		
		// createCloseListener is called during construction, so subclass fields are still unset
		// when it runs.
		closeButton = new CloseButton(createCloseListener());
		a((org.anddev.andengine.entity.scene.c) closeButton);
		closeButton.setPosition(CLOSE_BUTTON_POS[0], CLOSE_BUTTON_POS[1]);
		attachChild(closeButton);
	}
	
	private Sprite createBackground() {
		return new Sprite(0, 0, 717, 1089, loadTexture("shop_bg.png"));
	}

	public void dismissWithCallback(final CompletionListener completionListener) {
		registerEntityModifier(new MoveYModifier(0.5f, getY(), -A,
				new EntityModifierAdapter() {

					@Override
					public void a(IModifier iModifier,
							org.anddev.andengine.entity.a IEntity) {
						ShopDialog.this.dismiss();

						// Runs only after dismiss, and is skipped when null.
						if (completionListener != null) {
							completionListener.onFinished();
						}

					}
				}));
	}

	protected TextureRegion loadTexture(String resourcePath) {
		return BubbleApplication.getTextureRegion(resourcePath);
	}

	protected abstract ClickListener createCloseListener();

	public void slideIn(float dstY) {
		a(BubbleApplication.getInstance().getCamera(),
				(768 - b()) / 2, -A);

		registerEntityModifier(new MoveYModifier(0.5f, -A, dstY,
				g.a()));
	}

}
