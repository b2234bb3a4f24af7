/*
 * Price box: a 188 by 68 background with a currency icon, plus price text. The currency sprite
 * sits inside iconContainer so setPrice can swap it when the currency changes. Whole prices are
 * shown without decimals, and zero shows the "free" string.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.StringImages;

public class PropPriceEntity extends Entity {

	//display
	private Sprite typeSprite;
	private final StringImages priceText;
	private final float padding = 13;
	
	private PaymentType priceType;
	/**
	 * A separate parent for the currency sprite, so a replacement can be attached and the old one
	 * detached without touching priceText.
	 */
	final Entity iconContainer = new Entity();
	
	public PropPriceEntity(PaymentType priceType){
		this.priceType = priceType;
		
		typeSprite = createTypeSprite();
		// Starts empty; text appears only after setPrice or setText.
		priceText = StringManager.createPriceText("");
		
		iconContainer.attachChild(typeSprite);
		
		attachChild(iconContainer);
		attachChild(priceText);
	}
	
	@SuppressWarnings("static-access")
	private Sprite createTypeSprite(){
		Sprite bg = new Sprite(0, 0, 188, 68, BubbleApplication.getTextureRegion("price_type_bg.png"));
		Sprite iconType = null;
		
		// Icon size depends on the currency: gold is 45 by 46, money and rmb are 58 by 67. Each
		// sits 13 from the left of the background.
		if(priceType == PaymentType.gold){
			iconType = new Sprite(0, 0, 45, 46, 
					BubbleApplication.getTextureRegion("price_type_gold.png"));
		}else if(priceType == PaymentType.money){
			iconType = new Sprite(0, 0, 58, 67, 
					BubbleApplication.getTextureRegion("price_type_money.png"));
		}else if(priceType == PaymentType.rmb){
			iconType = new Sprite(0, 0, 58, 67, 
					BubbleApplication.getTextureRegion("price_type_rmb.png"));
		}
		
		iconType.setPosition(padding, (bg.c() - iconType.c()) / 2);
		bg.attachChild(iconType);
		
		return bg;
	}	
	
	/**
	 * 0 gives the "free" resource, 5.0 gives "5", and 2.5 gives "2.5". The position is recomputed
	 * each time because the text changes.
	 */
	private void updateText(float price){
		if(price == 0){
			priceText.setText(BubbleApplication.getInstance().getString(R.string.free));
		}else{
			int p = (int)price;
			if(price == p){
				priceText.setText(String.valueOf(p));
			}else{ //price contains decimal point
				priceText.setText(String.valueOf(price));
			}
		}
		// 188 and 68 are the background size, the same values getWidth and getHeight return.
		priceText.setPosition((188 - priceText.b()) / 2, (68 - priceText.c()) / 2);
	}
	
	public void setPrice(PaymentType priceType, float price){
		if(this.priceType == priceType){
			updateText(price);
		}else{
			this.priceType = priceType;
			
			final Sprite old = typeSprite;
			// The old sprite is detached later on the engine's update thread, while the new one is
			// attached at once on this thread, so for a short time both can be children.
			BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					PropPriceEntity.this.iconContainer.detachChild(old);
				}
			});
			
			typeSprite = createTypeSprite();
			iconContainer.attachChild(typeSprite);
			updateText(price);
		}
	}
	
	/**
	 * Shows any text without changing the currency, re-placed with the same formula as updateText.
	 */
	public void setText(String text){
		priceText.setText(text);
		priceText.setPosition((188 - priceText.b()) / 2, (68 - priceText.c()) / 2);
	}
	
	public float getWidth(){
		return 188;
	}

	public float getHeight(){
		return 68;
	}
	
	/**
	 * Applies to the current currency sprite's children, the sprite itself, the text, and then
	 * this entity.
	 */
	@Override
	public void setAlpha(float alpha){
		for (int i = 0; i < typeSprite.getChildCount(); i++) {
			typeSprite.getChild(i).setAlpha(alpha);
		}
		typeSprite.setAlpha(alpha);
		
		priceText.setAlpha(alpha);
		
		super.setAlpha(alpha);
	}
}
