/*
 * Points the bubble guide at a fixed position given by the caller instead of computing one.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;

public class CommonBubbleGuide extends BubbleGuide {
	private final float[] position;
	public CommonBubbleGuide(BubbleGame game, BubbleType type,
			NoticeText noticeText, boolean dismissOnTap, float[] position) {
		super(dismissOnTap);
		// Must be assigned before showBubbleNotice, which reads it back through
		// computeBubblePositions during construction.
		this.position = position;
		showBubbleNotice(game, type, noticeText);
	}

	@Override
	protected float[] computeBubblePositions(BubbleGame game, int bubbleType) {
		return position;
	}

}
