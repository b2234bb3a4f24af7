/*
 * Wraps one text image for a money purchase offer and records its b() and c() values when it is
 * built.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.ext.StringImages;

class BuyMoneyLabel extends Entity {
	//Fields
	
	final BuyMoneyEntity owner;
	
	private final float textWidth;
	private final float textHeight;
	
	//Constructors

	BuyMoneyLabel(BuyMoneyEntity owner, int moneyAmount) {
		super();
		
		this.owner = owner;
		
		// Zero and negative amounts both fall to buy_money_0; only an amount above zero is
		// formatted into buy_money_1.
		StringImages textSprite = StringManager.createLabelImages(moneyAmount > 0 ? 
				BubbleApplication.getInstance().getString(R.string.buy_money_1, moneyAmount) : BubbleApplication.getInstance().getString(R.string.buy_money_0));
		
		this.attachChild(textSprite);
		textWidth = textSprite.b();
		textHeight = textSprite.c();
	}
	
	final float getTextWidth() {
		return textWidth;
	}
	
}
