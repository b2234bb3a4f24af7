/*
 * Callback that a bubble such as WaterBubble invokes when tapped.
 */
package com.cyvelix.bubblegame.bubble;

public interface BubbleTapListener {
	public void onTap();
}
