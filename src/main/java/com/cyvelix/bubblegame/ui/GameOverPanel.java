/*
 * A LevelFinishPanel for a lost level: it passes star_0.png and the game_over string to the
 * superclass, returns game_over.png as the panel image, and returns null from getChildEntities.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.R;

import org.anddev.andengine.ext.widget.AndButton3;

public class GameOverPanel extends LevelFinishPanel {
	
	public GameOverPanel(int level, AndButton3.OnClickListener buyOnClickListener) {
		super(level, "star_0.png", R.string.game_over, buyOnClickListener);
	}

	@Override
	protected String getPanelImage() {
		return "game_over.png";
	}

	@Override
	protected org.anddev.andengine.entity.scene.c[] getChildEntities() {
		return null;
	}

}
