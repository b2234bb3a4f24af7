/*
 * Maps a level id to that level's first guide, or to null when the level has none, and builds the
 * shared arrow sprite. Some levels chain a second dialog by attaching a GuideCallback whose onOpen
 * opens it.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;

import org.anddev.andengine.entity.sprite.Sprite;

public class GuideFactory {

	public static GuideDialog create(BubbleGame game) {
		GuideDialog dialog = null;
		// The guides for levels 3, 4 and 7 register with the game in their constructors, so
		// calling create for those levels starts them listening even before show.
		switch (game.getLevelId()) {
		case 1:
			dialog = new HowToPlayGuide();
			break;
		case 2: {
			dialog = new BirdGuide();
			dialog.setListener(new GuideCallback() {
				@Override
				public void onOpen() {
					// A fresh fruit hint is built each time onOpen fires.
					GuideDialog dialog = new FruitIntoBasketGuide();
					dialog.show();
				}

				@Override
				public void onClose() {
					
				}
			});
			break;
		} case 3: {
			dialog = new FireAndUndoGuide(game);
			break;
		} case 4: {
			dialog = new BankShotAndExtendedAimGuide(game);
			break;
		} case 5: {
			// Level 5 returns null unless this is the first spin, so callers must handle null.
			if (BubbleApplication.getInstance().isFirstSpin()) {
				dialog = new SpinGuide(game);
			}
			break;
		} case 6: {
			dialog = new CostEnergyLevelGuide();
			// CostEnergyLevelGuide dismisses on tap, so closing it fires onOpen and opens the
			// coconut bubble guide.
			dialog.setListener(new GuideCallback() {
				@Override
				public void onOpen() {
					new SpecialBubbleGuide(game, BubbleType.coconut, NoticeText.coconut_bubble).show();
				}
				
				@Override
				public void onClose() {
					
				}
			});
			break;
		} case 14: {
			dialog = new SpecialBubbleGuide(game, BubbleType.steel, NoticeText.steel_bubble);
			break;
		} case 17: {
			dialog = new SpecialBubbleGuide(game, BubbleType.hive, NoticeText.hive_bubble);
			break;
		} case 30: {
			dialog = new SpecialBubbleGuide(game, BubbleType.spawner, NoticeText.spawner_bubble);
			break;
		} 
		case 7: {
			dialog = new InstantFireGuide(game);
			break;
		}
		// Any level not listed, such as 8, returns null.
		default: break;
		}
		return dialog;
	}
	
	public static Sprite createArrowSprite() {
		// Each call makes a new 81 by 100 sprite at the origin, so every guide positions and
		// animates its own arrow.
		return new Sprite(0, 0, 81, 100, BubbleApplication.getTextureRegion("arrow.png"));
	}

}
