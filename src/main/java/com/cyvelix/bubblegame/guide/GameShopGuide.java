/*
 * Tap-dismissible hint with a bobbing arrow placed from BubbleTitleHud's shared button arrays. A
 * text notice sits right-aligned to the 768 edge just below the arrow.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.ui.BubbleTitleHud;

import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;

public class GameShopGuide extends GuideDialog {

	public GameShopGuide() {
		super(768, 1280, true, true);

		Sprite arrow = GuideFactory.createArrowSprite();
		float x = BubbleTitleHud.buttonPosition[1] + (BubbleTitleHud.buttonSize[0] - arrow.b())/2;
		// With buttonSize[1] at 80, y is 16 + 80 + 10 = 106; the modifiers below bob from this
		// same y rather than rereading getY().
		float y = 16 + BubbleTitleHud.buttonSize[1] + 10;
		arrow.setPosition(x, y);
		arrow.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(.5f, y, y + 20),
				new MoveYModifier(.5f, y + 20, y)
		)));
		
		TextNotice notice = new TextNotice(NoticeText.game_shop);
		notice.setPosition(768 - notice.getNoticeWidth(), arrow.getY() + arrow.c());
		attachChild(notice);
		attachChild(arrow);
	}
	
	@Override
	public void show() {
		super.a(BubbleApplication.getInstance().getCamera(), 0, 0);
	}
}
