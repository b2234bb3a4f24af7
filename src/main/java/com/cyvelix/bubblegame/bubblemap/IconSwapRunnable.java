/*
 * Replaces an icon's sprite with a freshly built unlocked sprite at the same position, optionally
 * pulsing it from scale 1 to 1.5 and back over one second.
 */
package com.cyvelix.bubblegame.bubblemap;

import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;

class IconSwapRunnable implements Runnable {
	private final boolean animate;
	final BubbleMapLevelIcon icon;
	IconSwapRunnable(BubbleMapLevelIcon icon, boolean animate) {
		this.icon = icon;
		this.animate = animate;
	}
	
	@Override
	public void run() {
		icon.container.detachChild(icon.sprite);
		// Position is read from the detached old sprite and copied onto its replacement.
		float x = icon.sprite.getX();
		float y = icon.sprite.getY();
		icon.sprite = icon.createUnlockedSprite();
		icon.sprite.setPosition(x, y);
		if (animate) {
			icon.sprite.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, 1f, 1.5f),
					new ScaleModifier(0.5f, 1.5f, 1f)));
		}
		icon.container.attachChild(icon.sprite);
	}
}
