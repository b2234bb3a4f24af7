/*
 * Full-screen, tap-dismissible hint with an arrow near the left edge and one near the right, both
 * at y 640. Each bobs 20 units outward and back every second, looping without end, and a text
 * notice is centred under them. show places the dialog at the origin instead of centring it.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;

public class BankShotGuide extends GuideDialog{
	
	public BankShotGuide() {
		super(768, 1280, true, true);
		buildLayout();
	}
	
	private void buildLayout() {
		Sprite leftArrow = GuideFactory.createArrowSprite();
		leftArrow.setRotation(-90);
		// The position is set before the modifier is built because the MoveX start and end values
		// are read from getX() at that moment.
		leftArrow.setPosition(50, 640);
		leftArrow.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(.5f, leftArrow.getX(), leftArrow.getX() - 20),
				new MoveXModifier(.5f, leftArrow.getX() - 20, leftArrow.getX())
		),-1));
		
		attachChild(leftArrow);
		
		Sprite rightArrow = GuideFactory.createArrowSprite();
		rightArrow.setRotation(90);
		rightArrow.setPosition(768 - rightArrow.b() - 50, 640);
		rightArrow.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveXModifier(.5f, rightArrow.getX(), rightArrow.getX() + 20),
				new MoveXModifier(.5f, rightArrow.getX() + 20, rightArrow.getX())
		),-1));
		attachChild(rightArrow);
		TextNotice notice = new TextNotice(NoticeText.bank_shot);
		// A notice 400 wide gets x = (768 - 400) / 2 = 184; its y is 640 plus rightArrow.c().
		notice.setPosition((768 - notice.getNoticeWidth())/2, 640 + rightArrow.c());
		attachChild(notice);
	}
	
	@Override
	public void show() {
		super.a(BubbleApplication.getInstance().getCamera(), 0, 0);
	}
}
