/*
 * Builds a purchase tile for one BuyMoneyType: a background showing the amount including bonus, an
 * optional first-charge badge, and a price entity labelled "BUY" below it, with touches going to
 * the given listener. The background is created before priceEntity is assigned, so
 * createBackground runs while priceEntity is still null and must not use it.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.billing.BuyMoneyType;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.ext.TouchAreaListener;

public class BuyMoneyEntity extends AndviewContainer{
	private final PropPriceEntity priceEntity;
	private final Sprite background;
	private Sprite firstChargeSprite;

	public BuyMoneyEntity(BuyMoneyType buyMoneyType, TouchAreaListener listener) {
		super();
		this.background = createBackground(buyMoneyType);
		this.priceEntity = new PropPriceEntity(PaymentType.rmb);
		priceEntity.setPrice(PaymentType.rmb, buyMoneyType.getPrice());
		priceEntity.setText("BUY");
		z = Math.max(background.b(), priceEntity.getWidth());
		A = background.c() + priceEntity.getHeight();
		
		background.setPosition((b() - background.b()) / 2, 0);
		// The price entity starts directly below the background, at the background's c() value.
		float y = 0 + background.c();
		priceEntity.setPosition((b() - background.b()) / 2, y);
		attachChild(background);
		attachChild(priceEntity);
		
		setTouchInterceptor(listener);
	}
	
	private Sprite createBackground(BuyMoneyType buyMoneyType){
		Sprite baseSprite = new Sprite(0f, 0f, 190f, 239f, BubbleApplication.getTextureRegion("buy_money_bg.png"));
		// The label shows the amount with bonus and is centred on the background by its text
		// width, at y 150.
		int money = buyMoneyType.getAmountWithBonus();
		BuyMoneyLabel label = new BuyMoneyLabel(this, money);
		label.setPosition((baseSprite.b() - label.getTextWidth()) / 2, 150);
		baseSprite.attachChild(label);
		// The badge appears only on a first charge and only when the amount with bonus is
		// positive. It is drawn at half of 334 by 206, that is 167 by 103, and centred on the
		// background.
		if(BubbleApplication.getInstance().isFirstCharge() && money > 0){
			firstChargeSprite = new Sprite(0f, 0f, 334 * 0.5f, 206 * 0.5f, BubbleApplication.getTextureRegion("first_charge.png"));
			firstChargeSprite.setPosition((baseSprite.b() - firstChargeSprite.b()) / 2, (baseSprite.c() - firstChargeSprite.c()) / 2);
			baseSprite.attachChild(firstChargeSprite);
		}
		return baseSprite;
	}
}
