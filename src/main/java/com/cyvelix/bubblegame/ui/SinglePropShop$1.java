package com.cyvelix.bubblegame.ui;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ext.TouchAreaListener;

class SinglePropShop$1 implements TouchAreaListener {
final SinglePropShop shop;
private final PropGameEntity entity;
private final Scene scene;

SinglePropShop$1(SinglePropShop shop, PropGameEntity entity, Scene scene) {
	this.shop = shop;
	this.entity = entity;
	this.scene = scene;
}

@Override
public boolean onAreaTouch(TouchEvent event, float localX,
		float localY, org.anddev.andengine.a.a entity2) {
	boolean result = false;
	// Only events passing event.g() act. All others return false and are not consumed.
	if (event.g()) {
		shop.propManager.buyProp(entity.getPropType(),
				entity.getPriceType(), entity.getPrice(),
				shop.createBuyCallback(entity));
		// The offer is removed and the listener is told right after the request, whatever outcome
		// later reaches the callback.
		shop.removeCurrentEntity(scene);
		if (shop.listener != null) {
			shop.listener.onFinish();
		}
		result = true;
	}
	return result;
}
}
