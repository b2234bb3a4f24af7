/*
 * Mutable level description that the XML handler fills in one field at a time and that is then
 * turned into a concrete bubble layout. buildBubbles picks one of four palette variants at random
 * and stores it in variant. It then maps each code in the comma- or newline-separated data string
 * to a bubble id from that variant's color or gold row. getColorChoices and getGoldChoices read
 * the same variant, so they reflect the most recent build, or row 0 before any build.
 */
package com.cyvelix.bubblegame.bubbleLevel;

import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.game.util.RandomUtil;

public class LevelDataInfo {

	private int count;

	private String data;

	private int oneStarScore;
	private int twoStarScore;
	private int threeStarScore;

	private int variant;
	/**
	 * Four palette variants of four color ids each; a data code from 0 to 3 indexes into the
	 * chosen row, so every row must keep four entries.
	 */
	public int[][] colorTable = new int[][] {
			new int[] { BubbleType.color_1.getId(), BubbleType.color_0.getId(),
					BubbleType.color_2.getId(), BubbleType.color_4.getId() },
			new int[] { BubbleType.color_3.getId(), BubbleType.color_0.getId(),
					BubbleType.color_2.getId(), BubbleType.color_4.getId() },
			new int[] { BubbleType.color_1.getId(), BubbleType.color_0.getId(),
					BubbleType.color_5.getId(), BubbleType.color_4.getId() },
			new int[] { BubbleType.color_3.getId(), BubbleType.color_0.getId(),
					BubbleType.color_5.getId(), BubbleType.color_4.getId() } };

	/**
	 * Gold counterpart of colorTable, indexed by the same variant and used for data codes 30 to
	 * 33.
	 */
	public int[][] goldTable = new int[][] {
			new int[] { BubbleType.gold_1.getId(), BubbleType.gold_0.getId(),
					BubbleType.gold_2.getId(), BubbleType.gold_4.getId() },
			new int[] { BubbleType.gold_3.getId(), BubbleType.gold_0.getId(),
					BubbleType.gold_2.getId(), BubbleType.gold_4.getId() },
			new int[] { BubbleType.gold_1.getId(), BubbleType.gold_0.getId(),
					BubbleType.gold_5.getId(), BubbleType.gold_4.getId() },
			new int[] { BubbleType.gold_3.getId(), BubbleType.gold_0.getId(),
					BubbleType.gold_5.getId(), BubbleType.gold_4.getId() } };

	private int pickRandom(int[] array) {
		return array[RandomUtil.randomInt(array.length)];
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getOneStarScore() {
		return oneStarScore;
	}

	public void setOneStarScore(int oneStarScore) {
		this.oneStarScore = oneStarScore;
	}

	public int getTwoStarScore() {
		return twoStarScore;
	}

	public void setTwoStarScore(int twoStarScore) {
		this.twoStarScore = twoStarScore;
	}

	public int getThreeStarScore() {
		return threeStarScore;
	}

	public void setThreeStarScore(int threeStarScore) {
		this.threeStarScore = threeStarScore;
	}

	public int[] getColorChoices() {
		return this.colorTable[this.variant];
	}

	public int[] getGoldChoices() {
		return this.goldTable[this.variant];
	}

	/**
	 * Maps the level codes to bubble ids: 0..3 pick a color of the chosen
	 * variant, 5 a random gold bubble, -2 a random color, 30..33 a gold
	 * bubble of the chosen variant.
	 */
	public int[] buildBubbles() {
		this.variant = RandomUtil.randomInt(this.colorTable.length);

		int[] colors = getColorChoices();
		int[] golds = getGoldChoices();

		// Newlines become separators and the converted string replaces data. Each token must then
		// be a bare integer: a blank line yields an empty token and a padded token keeps its
		// spaces, and Integer.parseInt throws NumberFormatException on either. setData must have
		// been called first, or data is null.
		this.data = this.data.replaceAll("\n", ",");
		String[] dataVec = this.data.trim().split(",");

		int[] bubbles = new int[dataVec.length];
		for (int i = 0; i < dataVec.length; i++) {
			bubbles[i] = Integer.parseInt(dataVec[i]);
			// Example with variant 1: code 0 becomes color_3's id and code 31 becomes gold_0's id.
			// Code 5 adds 30 to a random id from the color row, and an unmatched code such as 4 is
			// kept unchanged.
			if (bubbles[i] >= 0 && bubbles[i] < 4) {
				bubbles[i] = colors[bubbles[i]];
			} else if (bubbles[i] == 5) {
				bubbles[i] = pickRandom(colors) + 30;
			} else if (bubbles[i] == -2) {
				bubbles[i] = pickRandom(colors);
			} else if (bubbles[i] >= 30 && bubbles[i] < 34) {
				bubbles[i] = golds[bubbles[i] - 30];
			}
		}

		return bubbles;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("count is ").append(this.count).append(",\n");
		sb.append(" one star score is ").append(this.oneStarScore).append(",\n");
		sb.append(" two score is ").append(this.twoStarScore).append(",\n");
		sb.append(" three star score is ").append(this.threeStarScore)
				.append(",\n");
		sb.append(" data is ").append(this.data);

		return sb.toString();
	}
}
