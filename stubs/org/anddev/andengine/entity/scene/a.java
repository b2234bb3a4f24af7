// Stand-in for the AndEngine engine: a listener for touches on an area (obfuscated IOnAreaTouchListener).
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.input.touch.TouchEvent;

public interface a {
	boolean a(TouchEvent pSceneTouchEvent, c pTouchArea, float pLocalX, float pLocalY);
}
