/*
 * Builds the out-of-bubbles offer on the same level-failed background, using GameStatePanel's
 * positions for the counter, button, close button and continue image. In place of a title string
 * it uses the fixed out_of_bubbles_str image, and its button is labelled from the
 * get_trapped_purchase resource. The two listeners are attached to the action and close buttons.
 * The class has no public methods besides the constructor, so callers cannot reach the buttons or
 * the counter.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.ClickListener;

public class GetTrappedPanel extends Entity {
	private final float[] counterPosition = {350, 470};
	private final Sprite background;
	private final NumberEntity counterEntity;
	private final AndButton3 actionButton;
	private final CloseButton closeButton;
	
	public GetTrappedPanel(int price, AndButton3.OnClickListener actionListener, ClickListener closeListener){
		super();
		
		background = createBackground();
		counterEntity = UIUtil.createCountNumber();
		counterEntity.setPosition(counterPosition[0], counterPosition[1]);
		// price is the button price. counterEntity is never given a number in this class.
		actionButton = UIUtil.createPriceButton(ButtonSize.large, FontStyle.font4, BubbleApplication.getInstance().getString(R.string.get_trapped_purchase), price);
		actionButton.setPosition((background.b() - actionButton.b()) / 2, 520);
		actionButton.a(actionListener);
		closeButton = new CloseButton(closeListener);
		closeButton.setPosition(671, 224);
		
		attachChild(background);
		attachChild(counterEntity);
		attachChild(actionButton);
		attachChild(closeButton);
	}
	
	private Sprite createBackground(){
		Sprite baseSprite = new Sprite(0f, 0f, 768f, 626f, BubbleApplication.getTextureRegion("level_failed.png"));
		// Unlike the continue image, this sprite is created without an explicit width and height,
		// so its size comes from the texture region.
		Sprite outOfBubblesText = new Sprite(0f, 0f, BubbleApplication.getTextureRegion("out_of_bubbles_str.png"));
		outOfBubblesText.setPosition((baseSprite.b() - outOfBubblesText.b()) / 2, 285);
		baseSprite.attachChild(outOfBubblesText);
		Sprite continueText = new Sprite(0f, 0f, 477f, 91f, BubbleApplication.getTextureRegion("level_continue.png"));
		continueText.setPosition((baseSprite.b() - continueText.b()) / 2, 365f);
		baseSprite.attachChild(continueText);
		return baseSprite;
	}
}
