/*
 * Menu prop tile that always reports a count of 0 and can be switched off: disable clears the flag
 * and dims the icon, and no method sets it back.
 */
package com.cyvelix.bubblegame.ui;

public class PropMenuEntity extends PropEntity{

	private boolean enabled = true;
	
	public PropMenuEntity(ShopItem prop, int index) {
		super(prop, index);
	}

	@Override
	public int getCount() {
		return 0;
	}
	
	public void disable(){
		enabled = false;
		dim();
	}
	
	public boolean isEnabled(){
		return enabled;
	}
}
