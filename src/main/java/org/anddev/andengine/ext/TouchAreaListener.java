package org.anddev.andengine.ext;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Touch area callback interface where listening for touch event on the
 * target area.
 * 
 */
public interface TouchAreaListener {

	/**
	 * touch action happens when touch any of the area!
	 * 
	 * @param e
	 *            The event triggerd the action.
	 * @param x
	 *            The relative x-coordinate on the touch area.
	 * @param y
	 *            The relative y-coordinate on the touch area.
	 * @param touchArea
	 *            The target touch area!
	 * @return result The action result!
	 */
	public boolean onAreaTouch(final TouchEvent e, final float x,
			final float y, org.anddev.andengine.a.a touchArea);

}
