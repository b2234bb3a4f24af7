/*
 * Finish callback for the 0.8 s delay registered in unlockBigLevel; it asks the acorn dialog to
 * play its unlock animation for index level - 1, so big level 2 plays index 1.
 */
package com.cyvelix.bubblegame.bubblemap;

import com.cyvelix.bubblegame.ui.dialog.AcornsDialog;

import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;

class UnlockAnimationModifier extends EntityModifierAdapter {
	final BubbleMapBackground background;
	private final AcornsDialog dialog;
	private final int level;
	UnlockAnimationModifier(BubbleMapBackground background, AcornsDialog dialog, int level) {
		this.background = background;
		this.dialog = dialog;
		this.level = level;
	}
	@Override
	public void a(final IModifier modifier,
			final org.anddev.andengine.entity.a entity) {
		dialog.playUnlockAnimation(level - 1);
	}

}
