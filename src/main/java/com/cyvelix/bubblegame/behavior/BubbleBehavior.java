package com.cyvelix.bubblegame.behavior;

import com.cyvelix.bubblegame.bubble.Bubble;

/**
 * Strategy for what a bubble does once it is launched at an angle.
 */
public interface BubbleBehavior {

	/**
	 * Applies the behavior to a bubble launched at the given angle.
	 * 
	 * @param bubble
	 * 
	 * @param angle
	 */
	public void launch( Bubble bubble , float angle );
}
