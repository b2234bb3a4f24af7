package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.guide.GuideFactory;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;

public class ShopPromptingEntity extends Entity {

	final Sprite sprite;
	// The arrow's resting y, where the constructor puts it.
	private final float restY = 16.0F + BubbleTitleHud.buttonSize[1] + 10.0F;

	public ShopPromptingEntity() {
		sprite = GuideFactory.createArrowSprite();
		// The position comes from BubbleTitleHud's button arrays, so the arrow follows that
		// layout. y is 16 + buttonSize[1] + 10.
		sprite.setPosition(BubbleTitleHud.buttonPosition[1]
				+ (BubbleTitleHud.buttonSize[0] - sprite.b()) / 2, restY);
		// Hidden until show is called.
		sprite.setVisible(false);
		attachChild(sprite);
	}

	public void show() {
		sprite.setVisible(true);
		sprite.clearEntityModifiers();
		sprite.registerEntityModifier(createPromptModifier());
	}

	// Bounces the arrow up and down five times, then hides it.
	private org.anddev.andengine.entity.modifier.a createPromptModifier() {
		// Each pass moves 0.5 s to +20 in y and 0.5 s back, so five passes last 5 s. Each starts
		// from the resting y, so a bounce cut short leaves no offset.
		LoopEntityModifier loopModifier = new LoopEntityModifier(
				new SequenceEntityModifier(new MoveYModifier(0.5F, restY,
						restY + 20.0F),
						new MoveYModifier(0.5F, 20.0F + restY, restY)),
				5, new HideArrowListener(this));
		return loopModifier;
	}

	public void hide() {
		sprite.clearEntityModifiers();
		sprite.setVisible(false);
	}

	static class HideArrowListener extends EntityModifierAdapter {
		final ShopPromptingEntity entity;

		HideArrowListener(ShopPromptingEntity entity) {
			super();
			this.entity = entity;
		}

		@Override
		public void a(IModifier modifier,
				org.anddev.andengine.entity.a entity) {
			// Runs after the fifth pass and leaves the arrow hidden until the next show.
			this.entity.sprite.setVisible(false);
		}
	}
}
