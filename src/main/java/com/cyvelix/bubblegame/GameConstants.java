/*
 * Shared game tables: special bubble kinds and their counts, launch points, a base count and row
 * offsets.
 */
package com.cyvelix.bubblegame;

public interface GameConstants {
	BubbleType[] SPECIAL_BUBBLES = { BubbleType.bomb, BubbleType.laser,
			BubbleType.fire, BubbleType.rainbow, BubbleType.water, };

	/**
	 * Parallel to SPECIAL_BUBBLES by index: bomb 20, laser 10, fire 20, rainbow 25, water 25.
	 */
	int[] SPECIAL_BUBBLE_COUNTS = { 20, 10, 20, 25, 25, };

	float[][] LAUNCH_POSITIONS = {
			{ 45.0f, 1120.0f },
			{ 300.0f, 1120.0f },
			{ 540.0f, 1120.0f }, };

	final int BASE_COUNT = DeployArgument.debugEnabled ? 0 : 20;

	final int[] ROW_OFFSETS = { 6, 18, 30, 42 };

}
