/*
 * An undo record: updateLaunch fills it before each shot, and the board array is kept as passed
 * in, so getBubbles returns that same array.
 */
package com.cyvelix.bubblegame;

/**
 * What one undo step restores: the bubble that was launched, the score, the fire trigger count and
 * the board as it was before the shot.
 */
public class BubbleGameSnapshot {

	private final int launchingType;
	private final int score;
	private final int fireTriggerCount;
	private final int[] bubbles;

	public BubbleGameSnapshot(int pLaunchingType, int pScore, int pFireTriggerCount, int[] pBubbles) {
		this.launchingType = pLaunchingType;
		this.score = pScore;
		this.fireTriggerCount = pFireTriggerCount;
		this.bubbles = pBubbles;
	}

	public int getLaunchingType() {
		return launchingType;
	}

	public int getScore() {
		return score;
	}

	public int getFireTriggerCount() {
		return fireTriggerCount;
	}

	public int[] getBubbles() {
		return bubbles;
	}
}
