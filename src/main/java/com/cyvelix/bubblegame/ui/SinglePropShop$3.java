package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.prop.PropUseCallback;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog;

class SinglePropShop$3 implements PropUseCallback {
final SinglePropShop shop;
private final PropGameEntity entity;

SinglePropShop$3(SinglePropShop shop, PropGameEntity entity) {
	this.shop = shop;
	this.entity = entity;
}

@Override
public void onSuccess() {
	// A successful purchase is followed at once by using the prop in this game, then by the
	// purchase sound.
	shop.propManager.useProp(shop.game, entity.getPropType());
	BubbleApplication.playSound("buying_item.ogg");
}

@Override
public void onFailure() {
	new NotEnoughMoneyDialog(null).dismissDialog();
}
}
