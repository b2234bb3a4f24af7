/*
 * Shows one resource counter: a button whose images and click action depend on the ResourceType,
 * with a number label on top of it. setValue formats the value and centres the label inside a box
 * looked up by the type's getValue index in titleOffsets and titleSizes. Money and energy buttons
 * react to clicks, score and gold buttons only show an image, and any other type leaves the button
 * null.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.EnergyAndNotificationUtil;
import com.cyvelix.bubblegame.ui.dialog.BuyEnergyDialog;
import com.cyvelix.bubblegame.ui.dialog.EnergyIncreaseDialog;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.ImageStringEntity;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BubbleTitleEntity extends Entity{
	/**
	 * Rows are indexed by ResourceType.getValue and hold the offset and size of the box the number
	 * is centred in, so every type used here must map to 0, 1 or 2.
	 */
	public static final float[][] titleOffsets = {{132, 27}, {15, 25}, {60, 10}};
	public static final float[][] titleSizes = {{72, 44}, {206, 40}, {98, 45}};
	
	private final ImageStringEntity valueLabel;
	private AndButton3 button;
	private final ResourceType type;
	
	public BubbleTitleEntity(ResourceType type){
		super();
		this.type = type;
		createButton();
		valueLabel = UIUtil.createCountNumber();
		attachChild(button);
		attachChild(valueLabel);
	}
	
	private TextureRegion loadTexture(String fileName){
		return BubbleApplication.getTextureRegion(fileName);
	}
	
	private String formatValue(int value){
		// Energy is shown against a fixed maximum of 15, so 7 becomes "7/15"; other types show the
		// bare number.
		return type == ResourceType.energy ? value + "/" + 15 : String.valueOf(value);
	}
	
	private void createButton(){
		if(type == ResourceType.money){
			button = new AndButton3(234, 88);
			button.a(new Sprite(0f, 0f, 234, 88, loadTexture("money_title_normal.png")));
			button.b(new Sprite(0f, 0f, 234, 88, loadTexture("money_title_press.png")));
			button.a(new AndButton3.OnClickListener() {
				@Override
				public void onClick(AndButton3 button) {
					BubbleApplication.getInstance().onBuyMoneyClicked();
				}
			});
		}else if(type == ResourceType.score){
			button = new AndButton3(233, 76);
			button.a(new Sprite(0f, 0f, 233, 76, loadTexture("score_title.png")));
		}else if(type == ResourceType.gold){
			button = new AndButton3(233, 64);
			button.a(new Sprite(0f, 0f, 233, 64, loadTexture("gold_title.png")));
		}else if(type == ResourceType.energy){
			button = new AndButton3(233, 85);
			button.a(new Sprite(0f, 0f, 233, 85, loadTexture("energy_title_normal.png")));
			button.b(new Sprite(0f, 0f, 233, 85, loadTexture("energy_title_press.png")));
			button.a(new AndButton3.OnClickListener() {
				@Override
				public void onClick(AndButton3 button) {
					// At 15 or more energy a click does nothing. Below that, paid consumers get
					// the buy dialog and everyone else gets the increase dialog.
					if(EnergyAndNotificationUtil.getEnergy() < 15){
						if(BubbleApplication.getInstance().isPaidConsumer()){
							new BuyEnergyDialog().showDialog();
						}else{
							new EnergyIncreaseDialog().showDialog();
						}
					}
				}
			});
		}else{
			button = null;
		}
	}
	
	public void setValue(int value){
		valueLabel.setText(formatValue(value));
		int i = type.getValue();
		// Centres the label in its box using its b() and c() values. For example, with index 0 and
		// b() at 40, x = 132 + (72 - 40) / 2 = 148.
		valueLabel.setPosition(titleOffsets[i][0] + (titleSizes[i][0] - valueLabel.b()) / 2, titleOffsets[i][1] + (titleSizes[i][1] - valueLabel.c()) / 2);
	}
	
	/**
	 * Returns null for any type other than the four handled in createButton.
	 */
	public org.anddev.andengine.entity.scene.c getButton(){
		return button;
	}
}
