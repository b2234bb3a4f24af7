/*
 * Sets up the menu title bar with money, energy and gold slots, a settings button on the right and
 * a left button labeled from left_button.png. setupButtons seeds slot 1 with the current energy
 * and registers the first two slots' buttons and the settings button on the scene.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.EnergyAndNotificationUtil;
import com.cyvelix.bubblegame.ui.dialog.BubbleSettingDialog;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.widget.AndButton3;

public class BubbleMenuTitleHud extends BubbleTitleHud {
	private final Scene scene;

	public BubbleMenuTitleHud(Scene scene) {
		this.scene = scene;
	}

	public void setValue(int value) {
		// Slot 1 is the energy slot here, per createSlotTypes.
		setSlotValue(1, value);
	}

	@Override
	protected void setButtonLabel(AndButton3 button, String str) {
		button.a(new Sprite(0, 0,
				buttonSize[0], buttonSize[1],
				loadTexture(str + ".png")));
	}

	@Override
	protected ResourceType[] createSlotTypes() {
		return new ResourceType[] { ResourceType.money, ResourceType.energy, ResourceType.gold };
	}

	@Override
	protected void setupButtons() {
		setValue(EnergyAndNotificationUtil.getEnergy());
		scene.registerTouchArea(titleSlots[0].getButton());
		scene.registerTouchArea(titleSlots[1].getButton());

		// Right Button
		{
			rightButton.a(new Sprite(0, 0,
					buttonSize[0], buttonSize[1],
					loadTexture("setting_normal.png")));
			rightButton.b(new Sprite(0, 0,
					buttonSize[0], buttonSize[1],
					loadTexture("setting_press.png")));
			rightButton.a(new AndButton3.OnClickListener() {
				@Override
				public void onClick(AndButton3 pButton) {
					BubbleApplication.playSound("tap.ogg");
					// Each click builds and shows a new settings dialog rather than reusing one.
					new BubbleSettingDialog().showDialog();
				}
			});
			scene.registerTouchArea((org.anddev.andengine.entity.scene.c) rightButton);
		}

		setButtonLabel(leftButton, "left_button");
	}
}
