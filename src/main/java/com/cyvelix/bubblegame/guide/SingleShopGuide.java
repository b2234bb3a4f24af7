/*
 * Guide dialog that points at one shop item. It shows a notice for that item, a bobbing arrow, and
 * a SinglePropShop that opens on the scene handed to its SceneShowListener. The caller's
 * OnFinishListener goes straight to the shop.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.ui.OnFinishListener;
import com.cyvelix.bubblegame.ui.PaymentType;
import com.cyvelix.bubblegame.ui.ShopItem;
import com.cyvelix.bubblegame.ui.SinglePropShop;

import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;

public class SingleShopGuide extends GuideDialog {

	final SinglePropShop shop;
	
	public SingleShopGuide(BubbleGame game, ShopItem shopItem, OnFinishListener listener) {
		
		this.shop = new SinglePropShop(game);
		this.shop.setListener(listener);
		// The anonymous listener captures game and shopItem, so they must stay effectively final;
		// the shop opens priced in gold for the current level id.
		this.setTouchInterceptor(new SceneShowListener() {
			
			@Override
			public void onShow(Scene scene) {
				if (AndLog.debugEnabled) {
					AndLog.b("SingleShopGuide", "onShow ... show dialog");
				}
				SingleShopGuide.this.shop.showProp(scene, shopItem, PaymentType.gold, game.getLevelId(), 0, false);
			}
		});
		
		TextNotice text = null;
		if (shopItem == ShopItem.extended_aim) {
			text = new TextNotice(NoticeText.extended_aim);
		} else if (shopItem == ShopItem.undo) {
			text = new TextNotice(NoticeText.undo);
		} else if (shopItem == ShopItem.instant_fire) {
			text = new TextNotice(NoticeText.instant_fire);
		} else if (shopItem == ShopItem.speed_slot) {
			text = new TextNotice(NoticeText.speed_slot);
		}
		
		// Centres the notice on a 768 by 1280 area; a small background (559 by 236) lands at
		// 104.5, 522.
		text.setPosition((768 - text.getNoticeWidth())/2, (1280 - text.getNoticeHeight())/2);
		
		Sprite arrow = GuideFactory.createArrowSprite();
		arrow.setRotation(180);
		arrow.setPosition(650, 850);
		float y = arrow.getY();
		// Loops forever (count -1): 0.5 s from y 850 up to 830, then 0.5 s back.
		arrow.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(0.5f, y, y-20),
				new MoveYModifier(0.5f, y-20, y)
			), -1));
		
		// Children draw in attach order, so the arrow sits over the shop and the shop over the
		// notice.
		this.attachChild(text);
		this.attachChild(this.shop);
		this.attachChild(arrow);
	}
	
	@Override
	public void show() {
		super.showAt(0, 0);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
}
