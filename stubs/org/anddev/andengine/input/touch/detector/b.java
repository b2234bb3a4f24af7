// Stand-in for the AndEngine engine: click listener (obfuscated IClickDetectorListener).
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public interface b {
	/** onClick */
	void a(ClickDetector pClickDetector, TouchEvent pTouchEvent);
}
