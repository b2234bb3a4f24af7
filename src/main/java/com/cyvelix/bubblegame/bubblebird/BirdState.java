package com.cyvelix.bubblegame.bubblebird;

/**
 * States a bird passes through; its update handler and the fruit logic branch on them.
 */
public enum BirdState {
	normal, fly_in, fly_away, fly_to_fruit, after_fly_to_fruit, change_type;
}
