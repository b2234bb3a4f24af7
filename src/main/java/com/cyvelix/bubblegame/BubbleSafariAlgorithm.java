/*
 * Implements the safari mode bubble algorithm, where the player has a limited supply of bubbles.
 * The base algorithm gets a matcher that also pairs types 30 apart, and a bubble stack that counts
 * remaining bubbles, returns -1 from getSize and getIndex once the count hits zero, and only draws
 * types still present on the board.
 */
package com.cyvelix.bubblegame;

import org.anddev.andengine.ext.AndLog;

/**
 * 野生模式.
 */
public class BubbleSafariAlgorithm extends BubbleAlgorithm {

	public BubbleSafariAlgorithm(int[] pRandomRange, float pRadius, int pMaxColumns, int[] pInitBubbles, FloatSource pFloatSource, int pInitBubbleCount, BubbleGame game) {
		super(pRadius,
				pMaxColumns,
				pInitBubbles, 
				new BubbleSafariComparator(),
				pFloatSource, 
				new BubbleStack(pRandomRange, pInitBubbleCount, game));
	}
	
	/**
	 * Each getSizeAt call on the fire type raises remaining by one before delegating, so the count
	 * grows by three.
	 */
	public void fireThreeBubbles() {
		for(int i=0;i<3;i++) {
			this.getBubbleStack().getSizeAt(BubbleType.fire.getId());
		}
	}

	/**
	 * 获得当前盒子中泡泡数量.
	 * @return
	 */
	public int getBubbleCount() {
		return this.getBubbleStack().getRemaining();
	}

	/**
	 * 获得当前盒子.
	 * @return
	 */
	public BubbleStack getBubbleStack() {
		// The cast holds because the constructor always passes a BubbleStack to the base class.
		return (BubbleStack) this.bubbleStack;
	}

	
	/**
	 * 增加泡泡数量.
	 * @param pNum
	 */
	public void addBubbleCount(int pNum) {
		AndLog.debug("BubbleSafariAlgorithm", "add bubble count " + pNum);
		int now = this.getBubbleCount();
		// pNum may be negative to lower the count.
		this.getBubbleStack().setRemaining(now + pNum);
	}

	public static final class BubbleSafariComparator implements IntPairMatcher {

		@Override
		public boolean matches(int pLeft, int pRight) {
			if (pLeft == pRight) {
				return true;
			} else {
				/* 类型相差30的也视为相同. */
				int diff = pLeft - pRight;
				// For example 3 matches 33 and 33 matches 3, but 3 does not match 63.
				return diff == 30 || diff == -30;
			}
		}
	}

	public static class BubbleStack extends BubbleAlgorithm.RandomBubbleStack {
		/**
		 * Bubbles left to launch; getSize decrements it and getSizeAt increments it.
		 */
		public int remaining;
		private final BubbleGame game;
		
		public BubbleStack(int[] pRandomRange, int pRandomCount, BubbleGame game) {
			super(pRandomRange);
			this.remaining = pRandomCount;
			this.game = game;
		}
		
		private boolean containsType(int pType) {
			// With no game, no algorithm or an empty board (last index below zero), every type
			// counts as present.
			if(game == null || game.getBubbleAlgorithm() == null || game.getBubbleAlgorithm().getLastOccupiedIndex() < 0) {
				return true;
			}
			final BubbleAlgorithm algorithm = game.getBubbleAlgorithm();
			final int lastIndex = algorithm.getLastOccupiedIndex();
			for(int i=0; i<=lastIndex; i++) {
				if(pType == algorithm.getBubble(i)) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * True only when none of the random range's types is on the board.
		 */
		private boolean hasNoMatchingType() {
			for(int i=0; i<randomRange.length; i++) {
				int type = randomRange[i];
				if(containsType(type)) {
					return false;
				}
			}
			return true;
		}
		
		@Override
		public int getSize() {
			// At zero no bubble is handed out and the count is left unchanged.
			if (this.remaining == 0) {
				return -1;
			}
			this.remaining--;
			return super.getSize();
		}

		@Override
		public int getSizeAt(final int pType) {
			this.remaining++;
			return super.getSizeAt(pType);
		}
		
		@Override
		public int getIndex() {
			if (this.remaining == 0) {
				return -1;
			}
			// Unlike getSize, this does not decrement the count.
			return super.getIndex();
		}
		
		public void setRemaining(int pNum) {
			this.remaining = pNum;
		}
		
		@Override
		public int getCapacity() {
			final int threshold = 2;
			// With fewer than 2 bubbles left, for example remaining = 1, -1 is returned instead of
			// the base capacity.
			if (this.remaining >= threshold) {
				return super.getCapacity();
			} else {
				return -1;
			}
		}
		
		@Override
		public int randomBubble() {
			int type = super.randomBubble();
			// The re-draw loop runs only when at least one range type is on the board; otherwise
			// it could never end.
			if (hasNoMatchingType()==false) {
				while (containsType(type)==false) {
					if (AndLog.debugEnabled) AndLog.debug("BubbleSafariAlgorithm", "bubble type is not in bubble stack anymore.Do not random this type! type="+type);
					type = super.randomBubble();
				}
			}
			return type;
		}
		public int getRemaining() {
			return remaining;
		}
	}
}
