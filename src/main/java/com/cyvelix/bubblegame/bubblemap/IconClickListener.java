/*
 * Adapter turning a TouchState click into the icon's onTapped, which plays the tap sound and runs
 * its callback.
 */
package com.cyvelix.bubblegame.bubblemap;
import org.anddev.andengine.ext.ClickListener;

class IconClickListener implements ClickListener {
	final BubbleMapLevelIcon icon;
	IconClickListener(BubbleMapLevelIcon icon) {
		this.icon = icon;
	}
	@Override
	public void onClick() {
		icon.onTapped();
	}
	
}
