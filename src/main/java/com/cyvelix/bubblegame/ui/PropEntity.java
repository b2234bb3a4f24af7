/*
 * Shop item tile: an icon with a label and a price box below it. A PropPriceManager chosen in the
 * constructor supplies price and currency, queried with the tile's index and the subclass's
 * getCount. The box shows a changed count only after updatePrice is called.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.prop.NormalPropPriceManager;
import com.cyvelix.bubblegame.prop.PropPriceManager;
import com.cyvelix.bubblegame.prop.SpecialPropPriceManager;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndviewContainer;

public abstract class PropEntity extends AndviewContainer {

	protected final PropPriceManager priceManager;
	protected final ShopItem propType;
	private final int index;
	private final Sprite iconSprite;
	private final PropPriceEntity priceEntity;
	
	public PropEntity(ShopItem propType, int index){
		// Normal-prop path: uses the item's own cost type and -1 as playedCount.
		this(propType.getCostType(), propType, index, -1);
	}

	public PropEntity(PaymentType payType, ShopItem propType, int index, int playedCount){
		// -1 marks a normal (not special) prop
		if(playedCount == -1){
			// Indexes above 5 use the item's cost type, and indexes up to 5 are priced in gold;
			// index 6 gives getCostType(), index 5 gives gold.
			final PaymentType priceType = index > 5 ? propType.getCostType() : PaymentType.gold;
			priceManager = new NormalPropPriceManager(priceType, propType);
		}else{
			// Any other playedCount, including 0, selects the special manager with the caller's
			// payType.
			priceManager = new SpecialPropPriceManager(payType, propType, playedCount);
		}

		
		this.propType = propType;
		
		this.index = index;

		iconSprite = createIcon(propType);
		// getPriceType calls the abstract getCount during construction, before subclass fields are
		// assigned.
		priceEntity = new PropPriceEntity(getPriceType());
		priceEntity.setPosition((iconSprite.b() - priceEntity.getWidth()) / 2, 
				iconSprite.c());
		
		attachChild(iconSprite);
		attachChild(priceEntity);
		
		this.z = iconSprite.b();
		this.A = iconSprite.c() + priceEntity.getHeight();
	}

	private Sprite createIcon(ShopItem prop) {
		// Texture names come from the item's key plus "_bg.png" and "_str.png". The label is
		// attached to the 190 by 239 background at y = 140.
		Sprite bg = new Sprite(0, 0, 190, 239, BubbleApplication.getTextureRegion(prop.getKey()+"_bg.png"));
		Sprite ico = new Sprite(0, 0, BubbleApplication.getTextureRegion(prop.getKey()+"_str.png"));
		ico.setPosition((bg.b() - ico.b()) / 2, 140);
		
		bg.attachChild(ico);
		return bg;
	}
	
	/**
	 * Alpha is set on the icon, on each of its children, on the price box, and then on the
	 * container itself.
	 */
	@Override
	public void setAlpha(float rot){
		iconSprite.setAlpha(rot);
		for (int i = 0; i < iconSprite.getChildCount(); i++) {
			iconSprite.getChild(i).setAlpha(rot);
		}
		
		priceEntity.setAlpha(rot);
		
		super.setAlpha(rot);
	}

	public void dim(){
		iconSprite.setColor(0.3f, 0.3f, 0.3f);
	}
	
	public void updatePrice() {
		priceEntity.setPrice(getPriceType(), getPrice());
	}
	
	public ShopItem getPropType(){
		return propType;
	}
	
	public abstract int getCount();
	
	public PaymentType getPriceType(){
		return priceManager.chooseBuyCurrency(index, getCount());
	}
	
	public int getPrice(){
		return priceManager.getPrice(index, getCount());
	}

}
