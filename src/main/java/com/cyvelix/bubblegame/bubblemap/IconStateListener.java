/*
 * Receives state changes from the TouchState each map icon builds in its constructor and maps them
 * to the icon's scale feedback of 1.5 or 1.0.
 */
package com.cyvelix.bubblegame.bubblemap;

import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.TouchStateListener;

class IconStateListener implements TouchStateListener {
	final BubbleMapLevelIcon icon;
	IconStateListener(BubbleMapLevelIcon icon) {
		this.icon = icon;
	}
	@Override
	public void onStateChanged(TouchState state) {
		// Press animation when state.isPressed() is true, release otherwise.
		if (state.isPressed()) {
			icon.playPressAnimation();
		} else {
			icon.playReleaseAnimation();
		}
	}
	
}
