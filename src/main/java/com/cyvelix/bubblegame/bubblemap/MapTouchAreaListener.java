/*
 * Touch handler on the whole map that hands every event to the map's scroll detector.
 */
package com.cyvelix.bubblegame.bubblemap;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ext.TouchAreaListener;

class MapTouchAreaListener implements TouchAreaListener {
	final BubbleMapBackground background;
	MapTouchAreaListener(BubbleMapBackground background) {
		this.background = background;
	}
	
	@Override
	public boolean onAreaTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY, org.anddev.andengine.a.a pTouchArea) {
		background.scrollDetector.d(pSceneTouchEvent);
		if (pSceneTouchEvent.isActionMove()) {
		}
		// Always returns false, reporting the event as not handled here.
		return false;
	}
}
