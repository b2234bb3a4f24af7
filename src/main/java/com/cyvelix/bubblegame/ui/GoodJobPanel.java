/*
 * Shows a "good job" image that slides up from the bottom edge, stays, then slides back down, and
 * plays a sound as the animation starts. The panel holds one sprite. playShowAnimation moves that
 * sprite rather than the panel, and getHeight reports the sprite's value so the centring sum uses
 * it.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;

public class GoodJobPanel extends Entity{

	private final Sprite goodJobSprite;
	
	public GoodJobPanel(){
		goodJobSprite = new Sprite(0, 0, 768, 861, BubbleApplication.getTextureRegion("good_job.png"));
		attachChild(this.goodJobSprite);
	}
	
	public void playShowAnimation(org.anddev.andengine.entity.modifier.b onFinishedModifier, float animationInTime, float stayTime , float animationOutTime){
		// Centres within a height of 1280; for example, a height of 861 gives (1280 - 861) / 2 =
		// 209.5.
		float targetY = (1280 - getHeight()) / 2;
		// The steps run in order: move from y = 1280 up to targetY over animationInTime, wait
		// stayTime, then move back to 1280 over animationOutTime. onFinishedModifier is handed to
		// the sequence's constructor.
		SequenceEntityModifier seq = new SequenceEntityModifier(onFinishedModifier, 
				new MoveYModifier(animationInTime, 1280, targetY),
				new DelayModifier(stayTime),
				new MoveYModifier(animationOutTime, targetY, 1280));
		goodJobSprite.registerEntityModifier(seq);
		
		BubbleApplication.getInstance().getSoundLoader().play("squirrel_common.ogg");
	}
	
	public float getHeight(){
		return goodJobSprite.c();
	}
}
