/*
 * Turns scroll distances into a new mapLayer position, clamped through the map's clampX and clampY
 * so the map never scrolls past its edges.
 */
package com.cyvelix.bubblegame.bubblemap;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;

class MapScrollListener implements org.anddev.andengine.input.touch.detector.d {
	final BubbleMapBackground background;
	MapScrollListener(BubbleMapBackground background) {
		this.background = background;
	}
	@Override
	public void a(ScrollDetector pScollDetector, TouchEvent pTouchEvent,
			float pDistanceX, float pDistanceY) {
		// Distances add to the current offset; x at -100 dragged by -50 gives -150, inside [-1280,
		// 0].
		float offsetX = background.mapLayer.getX() + pDistanceX;
		float offsetY = background.mapLayer.getY() + pDistanceY;
		float x = background.clampX(offsetX);
		float y = background.clampY(offsetY);
		background.mapLayer.setPosition(x, y);
	}

}
