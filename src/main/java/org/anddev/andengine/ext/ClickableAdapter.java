/*
 * Wraps another touch area: hit tests and h(x, y) go straight to it, while each touch event first
 * updates a TouchState built around the wrapped area and is then passed on.
 */
package org.anddev.andengine.ext;

import org.anddev.andengine.input.touch.TouchEvent;

public class ClickableAdapter implements org.anddev.andengine.entity.scene.c {

	private org.anddev.andengine.entity.scene.c touchArea;
	private TouchState touchState;

	public ClickableAdapter(org.anddev.andengine.entity.scene.c touch,RunnableExecutor pExecuter) {
		touchArea = touch;
		this.touchState = new TouchState(touchArea);
	}

	@Override
	public boolean a(float x, float y) {
		return touchArea.a(x, y);
	}

	@Override
	public boolean a(TouchEvent pSceneTouchEvent, float X, float Y) {
		touchState.onTouchEvent(pSceneTouchEvent);
		touchArea.a(pSceneTouchEvent, X, Y);
		// Reports the event as handled whatever the wrapped area returned.
		return true;
	}

	@Override
	public float[] h(float x, float y) {
		return touchArea.h(x, y);
	}

}
