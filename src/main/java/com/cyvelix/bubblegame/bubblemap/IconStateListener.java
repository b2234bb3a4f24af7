package com.cyvelix.bubblegame.bubblemap;

import org.anddev.andengine.ext.TouchState;

class IconStateListener implements org.anddev.andengine.ext.n {
	final BubbleMapLevelIcon icon;
	IconStateListener(BubbleMapLevelIcon icon) {
		this.icon = icon;
	}
	@Override
	public void a(TouchState state) {
		// Press animation when state.a() is true, release otherwise.
		if (state.a()) {
			icon.playPressAnimation();
		} else {
			icon.playReleaseAnimation();
		}
	}
	
}
