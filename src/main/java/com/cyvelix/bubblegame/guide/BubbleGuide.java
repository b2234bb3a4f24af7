/*
 * Base for full-screen guides that point at a bubble. showBubbleNotice asks the subclass for a
 * point through computeBubblePositions, puts a bobbing arrow there and a text notice under it.
 * show opens the dialog at the origin.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;

import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;

public abstract class BubbleGuide extends GuideDialog {

	public BubbleGuide(boolean dismissOnTap) {
		super(768, 1280, true, dismissOnTap);
	}

	/**
	 * Reads pos[0] and pos[1], so the returned array needs at least two entries; the arrow is
	 * shifted left by half of b() and bobs 20 units down and back.
	 */
	protected void showBubbleNotice(BubbleGame game, BubbleType type, NoticeText noticeText) {
		float[] pos = computeBubblePositions(game, type.getId());
		Sprite arrow = GuideFactory.createArrowSprite();
		arrow.setPosition(pos[0] - arrow.b()/2, pos[1]);
		arrow.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(.5f, arrow.getY(), arrow.getY() + 20),
				new MoveYModifier(.5f, arrow.getY() + 20, arrow.getY())
		),-1));
		
		TextNotice notice = new TextNotice(noticeText);
		notice.setPosition(arrow.getX() + (arrow.b() - notice.getNoticeWidth())/2, arrow.getY() + arrow.c());
		// keep the notice inside the screen
		if (notice.getX() < 0) {
			notice.setPosition(0, notice.getY());
		} else if (notice.getX() + notice.getNoticeWidth() > 768) {
			notice.setPosition(768 - notice.getNoticeWidth(), notice.getY());
		}
		// Attaching the arrow last draws it above the notice.
		attachChild(notice);
		attachChild(arrow);
	}
	
	protected abstract float[] computeBubblePositions(BubbleGame game, int bubbleType);
	@Override
	public void show() {
		a(BubbleApplication.getInstance().getCamera(), 0, 0);
	}
}
