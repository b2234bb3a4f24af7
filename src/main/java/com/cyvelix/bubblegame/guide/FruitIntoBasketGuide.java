/*
 * Full-screen hint that puts an arrow turned 180 degrees above each launch position, each bobbing
 * 30 units. A text notice is centred horizontally above the last arrow, and show opens the dialog
 * at the origin.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.GameConstants;

import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;

public class FruitIntoBasketGuide extends GuideDialog{
	public FruitIntoBasketGuide() {
		super(768, 1280, true, true);
		buildLayout();
	}
	
	private void buildLayout() {
		float y = 0;
		for (int i = 0; i < GameConstants.LAUNCH_POSITIONS.length; i++) {
			Sprite arrow = GuideFactory.createArrowSprite();
			arrow.setRotation(180);
			// Each arrow sits 50 units plus c() above its launch y and is shifted from the launch
			// x by half of 183 minus b().
			y = GameConstants.LAUNCH_POSITIONS[i][1] - arrow.c() - 50;
			arrow.setPosition(GameConstants.LAUNCH_POSITIONS[i][0] + (183 - arrow.b())/2, y);
			arrow.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new MoveYModifier(.5f, arrow.getY(), arrow.getY() + 30),
					new MoveYModifier(.5f, arrow.getY() + 30, arrow.getY())
			),-1));
			attachChild(arrow);
		}
		
		TextNotice notice = new TextNotice(NoticeText.fruit_into_basket);
		// y still holds the last arrow's value here, so the notice sits 50 units above that arrow;
		// with no launch positions y stays 0 and the notice lands at a negative y.
		notice.setPosition((768 - notice.getNoticeWidth())/2, y - notice.getNoticeHeight() - 50);
		
		attachChild(notice);
	}
	
	@Override
	public void show() {
		super.a(BubbleApplication.getInstance().getCamera(), 0, 0);
	}
}
