/*
 * Fire hint panel: a background, a counter and three fire bubbles at fixed positions. setCount
 * updates the counter, and setLitBubbles shows the first num bubbles and hides the rest.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.bubble.Bubble;
import com.cyvelix.bubblegame.bubble.FireBubble;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.NumberEntity;

public class OnFireHint extends Entity {

	private final Bubble[] fireBubbles;
	private final Sprite background;
	private final NumberEntity counter;
	
	/**
	 * One {x, y} pair per bubble, in the same order as fireBubbles; it must have at least as many
	 * rows as there are bubbles.
	 */
	private final static float[][] hintPositions = new float[][]{
		new float[]{30, 100},
		new float[]{100, 100},
		new float[]{170, 100}
	};
	
	public OnFireHint(){
		this.fireBubbles = new Bubble[3];
		for(int i = 0; i < fireBubbles.length; i++){
			fireBubbles[i] = new FireBubble();
		}
		
		this.background = new Sprite(0, 0, 251, 184, BubbleApplication.getTextureRegion("fire_hint_bg.png"));
		this.counter = UIUtil.createCountNumber();
		
		attachChild(background);
		counter.setPosition(200, 30);
		attachChild(counter);
		
		for(int i = 0; i < fireBubbles.length; i++){
			fireBubbles[i].setPosition(hintPositions[i][0], hintPositions[i][1]);
			attachChild(fireBubbles[i]);
		}
	}
	
	public void setCount(int count){
		counter.a(count);
	}
	
	/**
	 * With num = 2, bubbles 0 and 1 show and bubble 2 hides. num of 0 or less hides all, and 3 or
	 * more shows all.
	 */
	public void setLitBubbles(int num){
		for(int i = 0; i < fireBubbles.length; i++){
			if(i < num){
				fireBubbles[i].setVisible(true);
			}else{
				fireBubbles[i].setVisible(false);
			}
		}
	}
}
