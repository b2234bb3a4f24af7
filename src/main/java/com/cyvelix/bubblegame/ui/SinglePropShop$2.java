package com.cyvelix.bubblegame.ui;

class SinglePropShop$2 implements Runnable {
final SinglePropShop shop;
private final PropGameEntity entity;

SinglePropShop$2(SinglePropShop shop, PropGameEntity entity) {
	this.shop = shop;
	this.entity = entity;
}

@Override
public void run() {
	// This is the last step of both removal paths and is reached through dismissEntity.
	entity.P();
	entity.M();
}
}
