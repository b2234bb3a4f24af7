/*
 * Follow-up given to the acorn dialog when a big level unlocks. For levels other than 4 it
 * restores the background at the stored max big unlock level, brightens normal icons up to the big
 * level of the next normal level, brightens the next big icon and walks the path to the normal
 * icon at list index lastLevel.
 */
package com.cyvelix.bubblegame.bubblemap;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.ext.AndLog;

class UnlockBigLevelRunnable implements Runnable {
	final BubbleMapBackground background;
	private final int level;
	private final int lastLevel;
	private final BubbleMapBigLevelIcon bigIcon;
	UnlockBigLevelRunnable(BubbleMapBackground background,int level, int lastLevel, BubbleMapBigLevelIcon icon) {
		this.background = background;
		this.level = level;
		this.lastLevel = lastLevel;
		this.bigIcon = icon;
	}
	
	@Override
	public void run() {
		if (level == 4) {
			if (AndLog.debugEnabled)
			AndLog.b("BubbleMapBackground", "all level is passed!");
		} else {
			AndLog.b("BubbleMapBackground", "unlock big level ... level is " + level + ", last level is " + lastLevel);
				// The index is the stored max big unlock level, so that value must lie within
				// 0..3.
				background.backgrounds[BubbleApplication.getInstance().getMaxBigUnlockLevel()]
						.restoreSprites();
			int firstIconAcceptableBigLevel = BubbleApplication.getInstance().getBigLevelFor(BubbleApplication.getInstance().getMaxNormalUnlockLevel() + 1);
			for (BubbleMapNormalLevelIcon icon : background.normalIcons) {
				int normalLevel = icon.getLevel();
				int bigLevel = BubbleApplication.getInstance().getBigLevelFor(normalLevel);
				if (bigLevel <=  firstIconAcceptableBigLevel) {
					icon.brighten();
				}
			}
			int bigIndex = background.bigIcons.indexOf(bigIcon);
			final BubbleMapBigLevelIcon icon = background.bigIcons.get(bigIndex + 1);
			icon.brighten();
			background.playPointsForIcon(background.normalIcons.get(lastLevel));
		}
	}
}
