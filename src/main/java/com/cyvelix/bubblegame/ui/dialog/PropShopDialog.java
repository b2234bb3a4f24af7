/*
 * Extends the ShopDialog frame with a play button, a title image and a row of prop entities.
 * Subclasses supply the entities and the play, close and per-prop listeners. The ShopDialog
 * constructor runs first and already calls createCloseListener, before dialogMode and propManager
 * are set. createPlayListener, createPropEntities and createPropListener run later in this
 * constructor, after both fields are set.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.prop.PropManager;
import com.cyvelix.bubblegame.ui.PlayButton;
import com.cyvelix.bubblegame.ui.PropEntity;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.a.g;
import org.anddev.andengine.ext.ClickListener;
import org.anddev.andengine.ext.TouchAreaListener;

public abstract class PropShopDialog extends ShopDialog {

	protected final PropManager propManager;
	protected PropEntity[] propEntities;
	private final PlayButton playButton;

	protected final int dialogMode;
	
	public static final float[] PLAY_BUTTON_POS = { 12, 1000 };
	public static final float[] PROP_X_POSITIONS = { 68, 263, 455 };

	public PropShopDialog(int dialogMode, PropManager propManager) {
		this.dialogMode = dialogMode;
		this.propManager = propManager;
		
		playButton = new PlayButton(createPlayListener());
		playButton.setPosition(PLAY_BUTTON_POS[0], PLAY_BUTTON_POS[1]);
		a((org.anddev.andengine.entity.scene.c) playButton);
		createBackground();
		attachChild(playButton);
		
		propEntities = createPropEntities();

		// PROP_X_POSITIONS has three entries, so more than three entities from createPropEntities
		// would throw ArrayIndexOutOfBoundsException here; every entity sits at y 680.
		for (int i = 0; i < propEntities.length; i++) {
			propEntities[i].setPosition(PROP_X_POSITIONS[i], 680);
			propEntities[i].setTouchInterceptor(createPropListener(propEntities[i]));
			propEntities[i].updatePrice();
			
			a((org.anddev.andengine.entity.scene.c) propEntities[i]);
			attachChild(propEntities[i]);
		}
	}
	
	private void createBackground() {
		final Sprite strSprite = new Sprite(0, 0, loadTexture("shop_str.png"));
		strSprite.setPosition((this.b() - strSprite.b()) / 2, 625);
		attachChild(strSprite);
	}
	
	protected abstract TouchAreaListener createPropListener(PropEntity pe);
	
	@Override
	public void dismissWithCallback(final CompletionListener completionListener) {
		// Same slide-out as ShopDialog: 0.5 s from the current y to -A, then dismiss, then the
		// optional callback.
		registerEntityModifier(new MoveYModifier(0.5f, getY(), -A,
				new EntityModifierAdapter() {

					@Override
					public void a(IModifier iModifier,
							org.anddev.andengine.entity.a IEntity) {
						PropShopDialog.this.dismiss();

						if (completionListener != null) {
							completionListener.onFinished();
						}

					}
				}));
	}

	@Override
	protected abstract ClickListener createCloseListener();

	@Override
	public void slideIn(float dstY) {
		// Starts at y -A, the point dismissWithCallback slides to, then moves to dstY over 0.5 s.
		a(BubbleApplication.getInstance().getCamera(),
				(768 - b()) / 2, -A);

		registerEntityModifier(new MoveYModifier(0.5f, -A, dstY,
				g.a()));
	}
	
	protected abstract ClickListener createPlayListener();

	protected abstract PropEntity[] createPropEntities();
}
