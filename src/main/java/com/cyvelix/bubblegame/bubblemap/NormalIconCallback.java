/*
 * Runs when a normal level icon is tapped: for levels up to 41 it opens the prop shop dialog for
 * that level, skipping the energy check in debug builds or for early levels, and otherwise shows
 * the not-enough-energy dialog when energy is short.
 */
package com.cyvelix.bubblegame.bubblemap;

import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.EnergyAndNotificationUtil;
import com.cyvelix.bubblegame.prop.PropManager;
import com.cyvelix.bubblegame.ui.dialog.MenuPropShopDialog;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughEnergyDialog;

class NormalIconCallback implements BubbleMapCallback {
	final BubbleMapBackground background;
	private final BubbleMapNormalLevelIcon icon;
	NormalIconCallback(BubbleMapBackground background, BubbleMapNormalLevelIcon icon) {
		this.background = background;
		this.icon = icon;
	}
	@Override
	public void onFinished() {
		final int level = icon.getLevel();
		// Levels above 41 ignore the tap.
		if (level <= 41) {
			PropManager propManager = new PropManager(level);
			if (DeployArgument.debugEnabled) {
				new MenuPropShopDialog(level, background.scene, propManager).createBackground();
			} else { 
				// isEarlyLevel comes from the PropManager built for this level; only later levels
				// consult EnergyAndNotificationUtil.
				if (propManager.isEarlyLevel()) {
					new MenuPropShopDialog(level, background.scene, propManager).createBackground();
				} else {
					if (EnergyAndNotificationUtil.hasEnoughEnergy()) {
						new MenuPropShopDialog(level, background.scene, propManager).createBackground();
					} else {
						new NotEnoughEnergyDialog().showDialog();
					}
				}
			}
		}
	}
}
