/*
 * Finish callback for a point's delay: shows the point and, once the map's finished count reaches
 * its started count, reveals the target icon with its tap callback.
 */
package com.cyvelix.bubblegame.bubblemap;

import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;

class PointAnimationModifier extends EntityModifierAdapter {
	final BubbleMapBackground background;
	private final BubbleMapPoint point;
	private final BubbleMapLevelIcon icon;
	PointAnimationModifier(BubbleMapBackground background, BubbleMapPoint point, BubbleMapLevelIcon icon) {
		this.background = background;
		this.point = point;
		this.icon = icon;
	}
	@Override
	public void a(final IModifier modifier,
			final org.anddev.andengine.entity.a entity) {
		point.setVisible(true);
		background.finishedAnimationCount++;
		// Only the last point to finish unlocks the icon; a big icon's tap handler then runs
		// straight away, so the unlock check or star dialog follows without a tap.
		if (background.finishedAnimationCount == background.animatingCount) {
			if (icon.getType() == BubbleMapLevelType.normal) {
				background.showUnlockedIcon(icon, background.createNormalIconListener((BubbleMapNormalLevelIcon)icon));
			} else {
				final BubbleMapBigLevelIcon bigIcon = (BubbleMapBigLevelIcon)icon;
				background.showUnlockedIcon(icon, background.createBigIconListener(bigIcon));
				background.onBigIconTapped(bigIcon);
			}
		}
	}
}
