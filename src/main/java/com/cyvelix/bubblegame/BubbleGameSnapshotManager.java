/*
 * Keeps a last-in, first-out stack of game snapshots so moves can be undone: push records the
 * launching bubble type, score, fire trigger count and board, and undo pops the newest one and
 * writes it back into the game and its bubble algorithm.
 */
package com.cyvelix.bubblegame;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.ext.AndLog;

public class BubbleGameSnapshotManager {

	private final BubbleGame game;
	/**
	 * Raw List, so pop casts each element back to BubbleGameSnapshot; the newest snapshot is
	 * always at the end.
	 */
	private final List snapshots = new ArrayList<BubbleGameSnapshot>();

	public BubbleGameSnapshotManager(final BubbleGame pBubbleGame) {
		this.game = pBubbleGame;
	}
	
	private void restoreAlgorithm(int pLaunchingType) {
		// Returns the launching bubble to the algorithm and flushes pending dispatcher events
		// before undo overwrites the score and board.
		this.game.getBubbleAlgorithm().pushBubble(pLaunchingType);
		this.game.getEventDispatcher().flush();
	}

	public BubbleGameSnapshot pop() {
		// An empty stack yields null, which undo treats as nothing to undo.
		if (this.snapshots.size() <= 0)
			return null;
		return (BubbleGameSnapshot) (this.snapshots.remove(this.snapshots.size() - 1));
	}

	public void push(int pLaunchingType, int pScore, int pfireTriggercount, int[] pBubbles) {
		if (AndLog.debugEnabled) AndLog.debug("BubbleGameSnapshotManager", "add snap shot ! pLaunchingType="+pLaunchingType+",score="+pScore+",pfireTriggercount="+pfireTriggercount+",pBubbles="+pBubbles);
		this.snapshots.add(new BubbleGameSnapshot(pLaunchingType, pScore, pfireTriggercount, pBubbles));
	}

	public boolean hasSnapshot() {
		return this.snapshots.size() > 0;
	}

	/**
	 * Returns false and leaves the game untouched when no snapshot exists. Otherwise the launching
	 * bubble is pushed back first, then the fire trigger count, score and board are restored.
	 */
	public boolean undo() {
		AndLog.debug("BubbleGameSnapshotManager", "undo......");
		BubbleGameSnapshot snapShot = this.pop();
		if (snapShot == null) {
			return false;
		}
		this.restoreAlgorithm(snapShot.getLaunchingType());
		this.game.fireTrigger = snapShot.getFireTriggerCount();
		this.game.setScore(snapShot.getScore());
		this.game.getBubbleAlgorithm().setBubbles(snapShot.getBubbles());
		return true;
	}
}
