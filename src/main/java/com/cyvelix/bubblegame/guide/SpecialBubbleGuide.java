/*
 * Bubble guide that finds a bubble of the given type on the board and anchors its notice there;
 * the constructor hands the game, type and text to showBubbleNotice.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleAlgorithm;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;

import org.anddev.andengine.ext.AndLog;

public class SpecialBubbleGuide extends BubbleGuide {

	public SpecialBubbleGuide(BubbleGame game, BubbleType bubbleType, NoticeText noticeText) {
		super(true);
		this.showBubbleNotice(game, bubbleType, noticeText);
	}

	@Override
	protected float[] computeBubblePositions(BubbleGame game, int bubbleType) {
		float[] x_y = new float[2];
		
		BubbleAlgorithm algorithm = game.getBubbleAlgorithm();
		int row = algorithm.getLastOccupiedIndex();
		int index = 0;
		float temp = 1280;
		// Walks down from the last occupied index, keeping each match while its Y is not below the
		// first match's Y and stopping at the first smaller Y; e.g. matches 40 (y 500), 38 (y
		// 500), 20 (y 300) return 38. With no match, index stays 0.
		for (; row >= 0; row--) {
			if (algorithm.getBubble(row) == bubbleType) {
				AndLog.b("SpecialBubbleGuide", "find coconut bubble and index is "+row + ", y is " + algorithm.getBubbleY(row) + ", temp is " + temp);
				if (algorithm.getBubbleY(row) < temp) {
					if (temp != 1280) {
						AndLog.b("SpecialBubbleGuide", "index is " + index);
						break;						
					}
					temp = algorithm.getBubbleY(row);
				}
				index = row;
			}
		}
		
		x_y[0] = algorithm.getBubbleX(index);
		x_y[1] = algorithm.getBubbleY(index);
		
		AndLog.b("SpecialBubbleGuide", "index is "+index + ", x is " + x_y[0] + ", y is " + x_y[1]);
		return x_y;
	}
}
