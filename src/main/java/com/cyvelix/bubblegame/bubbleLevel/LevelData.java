/*
 * Holds one level's fixed settings: the ids of the special and color bubble types it uses, a
 * bubble count and three star score thresholds. Membership checks compare a BubbleType's id
 * against the stored arrays, and hasHive and hasSpawner are two such checks against the specials.
 * The arrays are kept and returned as the same references the constructor received.
 */
package com.cyvelix.bubblegame.bubbleLevel;

import com.cyvelix.bubblegame.BubbleType;

public class LevelData {

	private final int[] specialTypes;
	private final int[] colorTypes;
	private final int bubbleCount;

	private final int oneStarScore, twoStarScore, threeStarScore;

	public LevelData(int[] specials, int[] colors, int bubbleNumber,
			int oneStar, int twoStar, int threeStar) {

		this.specialTypes = specials;
		this.colorTypes = colors;
		this.bubbleCount = bubbleNumber;
		this.oneStarScore = oneStar;
		this.twoStarScore = twoStar;
		this.threeStarScore = threeStar;
	}

	/**
	 * Linear scan that stops at the first matching id; an empty array gives false.
	 */
	private boolean containsSpecial(BubbleType specialCompare) {
		boolean contains = false;
		for (int i = 0; i < this.specialTypes.length; i++) {
			if (this.specialTypes[i] == specialCompare.getId()) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	public int getOneStarScore() {
		return oneStarScore;
	}

	public boolean containsColor(BubbleType colorBubble) {
		boolean contains = false;
		// Scans from the end, which gives the same result as a forward scan.
		for (int i = this.colorTypes.length - 1; i >= 0; i--) {
			if (this.colorTypes[i] == colorBubble.getId()) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	public int getTwoStarScore() {
		return twoStarScore;
	}

	public int getThreeStarScore() {
		return threeStarScore;
	}

	public int[] getSpecialTypes() {
		return specialTypes;
	}

	public int[] getColorTypes() {
		return colorTypes;
	}

	public int getBubbleCount() {
		return bubbleCount;
	}

	public boolean hasHive() {
		return containsSpecial(BubbleType.hive);
	}

	public boolean hasSpawner() {
		return containsSpecial(BubbleType.spawner);
	}

}
