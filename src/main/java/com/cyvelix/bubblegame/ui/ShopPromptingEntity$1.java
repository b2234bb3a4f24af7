package com.cyvelix.bubblegame.ui;

import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;

class ShopPromptingEntity$1 extends EntityModifierAdapter {
final ShopPromptingEntity entity;

ShopPromptingEntity$1(ShopPromptingEntity entity) {
	super();
	this.entity = entity;
}

@Override
public void a(IModifier modifier,
		org.anddev.andengine.entity.a entity) {
	// Runs after the fifth pass and leaves the arrow hidden until the next show.
	this.entity.sprite.b(false);
}
}
