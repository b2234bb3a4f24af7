/*
 * Guide for bubble swapping. It shows a swap arrow image near the bottom, a notice above it and a
 * bobbing hand over a 100 by 100 area at 334, 1180. An action-up inside that area dismisses the
 * guide, calls the game's trySwapBubble and then notifyShown. show uses the application camera at
 * 0, 0.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;

import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ext.TouchAreaListener;

public class SwapBubbleGuide extends GuideDialog {
	
	final Rectangle swapArea;
	
	public SwapBubbleGuide(BubbleGame game) {
		this.swapArea = new Rectangle(334, 1180, 100, 100);
		this.buildLayout(game);
	}
	
	private void buildLayout(BubbleGame game) {
		Sprite arrowSprite = new Sprite(0, 0, 293, 200, BubbleApplication.getTextureRegion("swap_bubble_arrow.png"));
		arrowSprite.setPosition((768 - arrowSprite.b())/2, 1280 - arrowSprite.c() - 50);
		
		TextNotice notice = new TextNotice(NoticeText.swap_bubble);
		// The notice's y leaves a 50 gap above the arrow image, using the notice background's
		// height.
		notice.setPosition((768 - notice.getNoticeWidth())/2, arrowSprite.getY() - notice.getNoticeHeight() - 50);
		
		Sprite handSprite = GuideFactory.createArrowSprite();
		handSprite.setRotation(180);
		handSprite.setPosition(this.swapArea.getX() + (this.swapArea.b() - handSprite.b())/2, this.swapArea.getY() - handSprite.c());
		final float y = handSprite.getY();
		// The hand bobs 10 down and back, 0.5 s each way, forever; it is attached last, so it
		// draws over the arrow image and notice.
		handSprite.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveYModifier(0.5f, y, y + 10), new MoveYModifier(0.5f, y + 10, y)),
				-1
		));
		
		this.attachChild(arrowSprite);
		this.attachChild(notice);
		this.attachChild(handSprite);
		
		this.setTouchInterceptor(this.createTouchListener(game));
	}
	
	private TouchAreaListener createTouchListener(final BubbleGame game) {
		return new TouchAreaListener() {
			
			@Override
			public boolean onAreaTouch(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY, org.anddev.andengine.a.a pTouchArea) {
				if (event.isActionUp()) {
					if (SwapBubbleGuide.this.swapArea.a(event.getX(), event.getY())) {
						SwapBubbleGuide.this.dismiss();
						
						// The guide is dismissed before the swap runs, and notifyShown follows
						// only a tap inside the area.
						game.trySwapBubble();
						
						SwapBubbleGuide.this.notifyShown();
					}
					
					return true;
				}
				
				return false;
			}
		};
	}
	
	@Override
	public void show() {
		super.show(BubbleApplication.getInstance().getCamera(), 0, 0);
	}
	
}
