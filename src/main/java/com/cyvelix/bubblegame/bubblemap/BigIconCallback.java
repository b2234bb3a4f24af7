/*
 * Forwards a tap on a big-level icon to the map's onBigIconTapped, passing along the icon it was
 * built for.
 */
package com.cyvelix.bubblegame.bubblemap;

class BigIconCallback implements BubbleMapCallback {
	final BubbleMapBackground background;
	private final BubbleMapBigLevelIcon icon;
	BigIconCallback(BubbleMapBackground background, BubbleMapBigLevelIcon icon) {
		this.background = background;
		this.icon = icon;
	}
	@Override
	public void onFinished() {
		background.onBigIconTapped(icon);
	}
}
