package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;

public class BankShotGuide extends GuideDialog{
	
	public BankShotGuide() {
		// The dialog is 768x1280, the size every guide here passes.
		super(768, 1280, true, true);
		buildLayout();
	}
	
	private void buildLayout() {
		Sprite leftArrow = GuideFactory.createArrowSprite();
		leftArrow.e(-90);
		// 640 is half the 1280 dialog height.
		leftArrow.c(50, 640);
		// Moves 20 px left and back, 0.5 s each way, and a loop count of -1 repeats it without
		// end. F() is read once, when the modifier is built.
		leftArrow.a(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(.5f, leftArrow.F(), leftArrow.F() - 20),
				new MoveXModifier(.5f, leftArrow.F() - 20, leftArrow.F())
		),-1));
		
		c(leftArrow);
		
		Sprite rightArrow = GuideFactory.createArrowSprite();
		rightArrow.e(90);
		rightArrow.c(768 - rightArrow.b() - 50, 640);
		// Mirrors the left arrow: 20 px right and back.
		rightArrow.a(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(.5f, rightArrow.F(), rightArrow.F() + 20),
				new MoveXModifier(.5f, rightArrow.F() + 20, rightArrow.F())
		),-1));
		c(rightArrow);
		TextNotice notice = new TextNotice(NoticeText.bank_shot);
		notice.c((768 - notice.getNoticeWidth())/2, 640 + rightArrow.c());
		c(notice);
	}
	
	/**
	 * Calls a(camera, 0, 0) directly, so showAt and its touch interceptor callback are skipped.
	 */
	@Override
	public void show() {
		super.a(BubbleApplication.getInstance().getCamera(), 0, 0);
	}
}
