package com.cyvelix.bubblegame.ui;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;

class SinglePropShop$4 extends EntityModifierAdapter {
final SinglePropShop shop;
private final Scene scene;

SinglePropShop$4(SinglePropShop shop, Scene scene) {
	super();
	this.shop = shop;
	this.scene = scene;
}

@Override
public void a(IModifier modifier,
		org.anddev.andengine.entity.a entity) {
	// Fires after the 4 s wait. Removing the entity here plays the exit animation.
	shop.removeCurrentEntity(scene);
}
}
