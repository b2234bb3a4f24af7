package com.cyvelix.bubblegame.bubblemap;

class IconClickListener implements org.anddev.andengine.ext.j {
	final BubbleMapLevelIcon icon;
	IconClickListener(BubbleMapLevelIcon icon) {
		this.icon = icon;
	}
	@Override
	public void a() {
		// Forwards the click to onTapped.
		icon.onTapped();
	}
	
}
