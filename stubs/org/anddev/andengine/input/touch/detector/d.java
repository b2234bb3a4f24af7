// Stand-in for the AndEngine engine: scroll listener (obfuscated IScrollDetectorListener).
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public interface d {
	/** onScroll */
	void a(ScrollDetector pScrollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY);
}
