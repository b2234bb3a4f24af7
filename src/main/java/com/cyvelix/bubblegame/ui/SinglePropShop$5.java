package com.cyvelix.bubblegame.ui;

import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;

class SinglePropShop$5 extends EntityModifierAdapter {
final SinglePropShop shop;
private final PropGameEntity entity;

SinglePropShop$5(SinglePropShop shop, PropGameEntity entity) {
	super();
	this.shop = shop;
	this.entity = entity;
}

@Override
public void a(IModifier modifier,
		org.anddev.andengine.entity.a entity2) {
	// Fires when the exit animation ends. Only then is the entity detached.
	shop.dismissEntity(entity);
}
}
