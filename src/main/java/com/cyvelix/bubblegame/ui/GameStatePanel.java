/*
 * Assembles the continue panel on a 768 by 626 background. The title text is centred at y 285 and
 * the continue image at y 365. A counter sits at 350, 470, the priced action button is centred at
 * y 520 and the close button is at 671, 224. setNumber updates the counter, and the size getters
 * report the background's dimensions.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.ext.StringImages;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.ClickListener;

/**
 * Continue panel: title, counter, priced action button and close button over the level-failed
 * background.
 */
public class GameStatePanel extends Entity {
	/**
	 * Fixed x, y of the counter; GetTrappedPanel uses the same position.
	 */
	private final float[] counterPosition = {350, 470};
	private final Sprite background;
	private final NumberEntity numberEntity;
	private final AndButton3 actionButton;
	private final CloseButton closeButton;
	
	public GameStatePanel(String title, String buttonLabel, int buttonPrice, AndButton3.OnClickListener buttonClickListener, ClickListener closeListener){
		super();
		
		background = createBackground(title);
		numberEntity = UIUtil.createCountNumber();
		numberEntity.setPosition(counterPosition[0], counterPosition[1]);
		actionButton = UIUtil.createPriceButton(ButtonSize.large, FontStyle.font4, buttonLabel, buttonPrice);
		// The button is centred using the background's and the button's b() values; with 768 and
		// 300, x would be (768 - 300) / 2 = 234.
		actionButton.setPosition((background.b() - actionButton.b()) / 2, 520);
		actionButton.a(buttonClickListener);
		closeButton = new CloseButton(closeListener);
		closeButton.setPosition(671, 224);
		
		attachChild(background);
		attachChild(numberEntity);
		attachChild(actionButton);
		attachChild(closeButton);
	}
	
	private Sprite createBackground(String title){
		Sprite baseSprite = new Sprite(0f, 0f, 768f, 626f, BubbleApplication.getTextureRegion("level_failed.png"));
		// The title is rendered from the given text through StringManager rather than loaded as a
		// fixed image.
		StringImages titleText = StringManager.createStringImages(title);
		titleText.setPosition((baseSprite.b() - titleText.b()) / 2, 285);
		baseSprite.attachChild(titleText);
		Sprite continueText = new Sprite(0f, 0f, 477f, 91f, BubbleApplication.getTextureRegion("level_continue.png"));
		continueText.setPosition((baseSprite.b() - continueText.b()) / 2, 365f);
		baseSprite.attachChild(continueText);
		return baseSprite;
	}
	
	public void setNumber(int number){
		numberEntity.a(number);
	}
	
	/**
	 * Builds a new array on each call, with the action button first and the close button second.
	 */
	public org.anddev.andengine.entity.scene.c[] getButtons(){
		return new org.anddev.andengine.entity.scene.c[]{actionButton, closeButton};
	}
	
	/**
	 * Width and height come only from the background sprite, so children placed beyond it are not
	 * counted.
	 */
	public float getPanelWidth(){
		return background.b();
	}
	
	public float getPanelHeight(){
		return background.c();
	}
}
