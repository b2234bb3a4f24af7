/*
 * Follow-up guide opened after the first spin. An arrow and notice point at a 70 by 100 area at
 * 230, 1180, and an action-up inside it dismisses the guide and tells the HUD to collect the spin
 * bubble. That area lies inside SpinGuide's spinArea (x 0 to 310, same y band).
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.ui.BubbleSpinHud;

import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ext.TouchAreaListener;

public class SpinSwapGuide extends GuideDialog {

	final Rectangle spinSwapArea;
	
	private final Sprite arrowSprite;
	
	private final TextNotice notice;
	
	final BubbleSpinHud spinHud;
	
	public SpinSwapGuide(BubbleSpinHud spinHud) {
		this.spinSwapArea = new Rectangle(230, 1180, 70, 100);
		this.spinHud = spinHud;
		
		this.arrowSprite = GuideFactory.createArrowSprite();
		this.arrowSprite.setRotation(180);
		// x adds to 230 half of 70 minus the arrow's b(); y subtracts the arrow's c() and 20 from
		// 1180, and the loop then bobs the arrow 20 each way.
		final float x = this.spinSwapArea.getX() + (this.spinSwapArea.b() - this.arrowSprite.b())/2;
		final float y = this.spinSwapArea.getY() - this.arrowSprite.c() - 20;
		this.arrowSprite.setPosition(x, y);
		this.arrowSprite.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new MoveYModifier(0.5f, y, y + 20),
						new MoveYModifier(0.5f, y + 20, y)
				)
		));
		
		this.notice = new TextNotice(NoticeText.spin_swap_guide);
		this.notice.setPosition(0, this.arrowSprite.getY() - this.notice.getNoticeHeight());
		
		this.attachChild(this.notice);
		this.attachChild(this.arrowSprite);
		
		this.setTouchInterceptor(this.createTouchListener());
	}
	
	private TouchAreaListener createTouchListener() {
		return new TouchAreaListener() {
			
			@Override
			public boolean onAreaTouch(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY, org.anddev.andengine.a.a pTouchArea) {
				if (event.isActionUp()) {
					if (SpinSwapGuide.this.spinSwapArea.a(event.getX(), event.getY())) {
						SpinSwapGuide.this.dismiss();
						
						spinHud.collectSpinBubble();
					}
					
					// Any action-up is consumed here, even outside the area, while other actions
					// return false.
					return true;
				}
				
				return false;
			}
		};
	}
	
	@Override
	public void show() {
		this.showAt(0, 0);
	}
	
}
