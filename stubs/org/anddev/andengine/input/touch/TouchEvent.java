// Stand-in for the AndEngine engine: a touch event in scene coordinates.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	private final int mAction;
	private final float mX;
	private final float mY;
	private final int mPointerID;

	public TouchEvent(int pAction, float pX, float pY, int pPointerID) {
		mAction = pAction;
		mX = pX;
		mY = pY;
		mPointerID = pPointerID;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public int getPointerID() {
		return mPointerID;
	}

	public int getAction() {
		return mAction;
	}

	public boolean isActionDown() {
		return mAction == MotionEvent.ACTION_DOWN;
	}

	public boolean isActionUp() {
		return mAction == MotionEvent.ACTION_UP;
	}

	public boolean isActionMove() {
		return mAction == MotionEvent.ACTION_MOVE;
	}

	public boolean isActionCancel() {
		return mAction == MotionEvent.ACTION_CANCEL;
	}
}
