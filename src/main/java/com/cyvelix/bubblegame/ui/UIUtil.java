/*
 * Static factories for shared UI pieces: count and level numbers, text buttons sized by
 * ButtonSize, weibo share buttons, and price buttons. createPriceButton builds a text button first
 * and then adds a money icon and a count number onto it through addPriceIcon.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.ext.StringImages;
import org.anddev.andengine.ext.widget.AndButton3;

public class UIUtil {
	/**
	 * Count numbers use number_0.png sliced 11 by 1 with slashDigits, while level numbers use
	 * number_level.png sliced 10 by 1 with digits, so the two factories are not interchangeable.
	 */
	public static final NumberEntity createCountNumber() {
		return new NumberEntity(24, 30, BubbleApplication.loadTiledTexture("number_0.png", 11, 1), BubbleApplication.slashDigits);
	}
	
	public static final NumberEntity createLevelNumber() {
		return new NumberEntity(43, 71, BubbleApplication.loadTiledTexture("number_level.png", 10, 1), BubbleApplication.digits);
	}
	
	public static final AndButton3 createTextButton(ButtonSize buttonSize, FontStyle fontStyle, String text) {
		// Each call creates fresh normal and pressed sprites with the same ButtonSize dimensions,
		// so buttons never share background sprites.
		Sprite normalBg = new Sprite(0, 0, buttonSize.getWidth(), buttonSize.getHeight(), BubbleApplication.getTextureRegion(buttonSize.getNormalBg()));
		Sprite pressedBg = new Sprite(0, 0, buttonSize.getWidth(), buttonSize.getHeight(), BubbleApplication.getTextureRegion(buttonSize.getPressedBg()));
		
		AndButton3 button = new AndButton3(normalBg.b(), normalBg.c());
		
		button.a(normalBg);
		button.b(pressedBg);
		
		StringImages textSprite = null;
		
		// Only font4 and font7 have a text factory here. Any other style leaves textSprite null
		// when it is passed to button.c.
		if(fontStyle == FontStyle.font4) {
			textSprite = StringManager.createFont4Images(text);
		}
		else if(fontStyle == FontStyle.font7) {
			textSprite = StringManager.createFont7Images(text);
		}
		
		button.c(textSprite);
		
		return button;
	}
	
	public static AndButton3 createWeiboButton(boolean sinaOrTencent) {
		AndButton3 weiboButton = new AndButton3(330, 93);
		// The image name is the service name plus "_1.png", for example sina_1.png when
		// sinaOrTencent is true. WeiboEntity loads the matching "_0" image for its icon.
		weiboButton.c(new Sprite(0, 0, BubbleApplication.getTextureRegion(weiboName(sinaOrTencent) + "_" + 1 + ".png")));
		return weiboButton;
	}
	
	public static AndButton3 createWeiboEntityButton(boolean sinaOrTencent, boolean useMoney) {
		WeiboEntity entity = new WeiboEntity(weiboName(sinaOrTencent), useMoney);
		
		return new AndButton3(entity.b(), entity.c(), entity);
	}
	
	public static AndButton3 createPriceButton(ButtonSize buttonSize, FontStyle fontStyle, String text, int price) {
		AndButton3 button = createTextButton(buttonSize, fontStyle, text);
		addPriceIcon(button, buttonSize, price);
		return button;
	}
	
	private static void addPriceIcon(AndButton3 button, ButtonSize buttonSize, int price) {
		// small gives x 135, middle 300 and large 345. The trailing 0 is only a fallback for any
		// other value.
		float iconX = buttonSize == ButtonSize.small ? 135 : (buttonSize == ButtonSize.middle ? 300 : (buttonSize == ButtonSize.large ? 345 : 0));
		
		Sprite priceIcon = new Sprite(0, 0, 88, 106, BubbleApplication.getTextureRegion("money_icon.png"));
		priceIcon.setPosition(iconX, (button.c() - priceIcon.c()) / 2);
		button.attachChild((org.anddev.andengine.entity.a) priceIcon);
		
		// The price is set once here, and the NumberEntity is not returned, so showing a different
		// price needs a new button.
		NumberEntity priceNumber = createCountNumber();
		priceNumber.a(price);
		priceNumber.setPosition(button.b() - priceNumber.b(), (button.c() - priceNumber.c()) / 2);
		button.attachChild((org.anddev.andengine.entity.a) priceNumber);
	}
	
	private static String weiboName(boolean sinaOrTencent) {
		return sinaOrTencent ? "sina" : "tencent";
	}
}
