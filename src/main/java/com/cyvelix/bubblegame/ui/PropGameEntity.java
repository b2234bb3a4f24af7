/*
 * Prop tile whose count comes from a PropManager. Both constructors forward to PropEntity and
 * store the manager only afterwards.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.prop.PropManager;

public class PropGameEntity extends PropEntity {

	private final PropManager propManager;

	public PropGameEntity(PropManager manager, ShopItem prop, int index) {
		super(prop, index);
		this.propManager = manager;
	}

	public PropGameEntity(PropManager manager, PaymentType payType, ShopItem prop, int index, int playCount) {
		super(payType, prop, index, playCount);
		this.propManager = manager;
	}
	
	@Override
	public int getCount() {
		// The null check matters because PropEntity's constructor calls getCount before
		// propManager is assigned, so that first currency lookup sees a count of 0.
		return propManager == null ? 0 : propManager.getPropCount(propType);
	}

}
