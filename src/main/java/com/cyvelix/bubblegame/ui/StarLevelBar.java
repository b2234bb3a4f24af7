/*
 * Draws a vertical score bar with three star markers and animates it toward a target score.
 * setScore only stores the target. GrowHandler, registered in the constructor, raises the
 * content's c() value by 2 per update through content.h until it reaches score / maxScore of
 * getContentMaxHeight. As that value passes the one-star and two-star thresholds and then the full
 * bar, the matching empty star is hidden and its filled star pops out with a sound through
 * playStarAnimation; StarSettleListener then returns the star to rest. layout places the markers
 * from the same threshold fractions, with the top star at the top margin.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.MoveByModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class StarLevelBar extends Entity {

	final Sprite background;
	final Sprite content;
	/**
	 * Indexes 0, 1 and 2 are the one-, two- and three-star markers; each filled star sits at its
	 * empty star's position and starts hidden.
	 */
	final Sprite emptyStars[] = new Sprite[3];
	final Sprite filledStars[] = new Sprite[3];

	/**
	 * The thresholds use the same units as maxScore; the third star needs the bar to go past
	 * maxScore itself.
	 */
	final int oneStarThreshold;
	final int twoStarThreshold;
	final int maxScore;

	/**
	 * Kept as a float so the division in GrowHandler is not integer division.
	 */
	float score = 0;
	/**
	 * Registered in the constructor, so growth proceeds whenever this entity receives updates.
	 */
	private org.anddev.andengine.engine.handler.a updateHandler = new GrowHandler(this);

	public StarLevelBar(int oneStarThreshold, int twoStarThreshold,
			int maxScore) {
		this.oneStarThreshold = oneStarThreshold;
		this.twoStarThreshold = twoStarThreshold;
		this.maxScore = maxScore;
		background = new Sprite(0, 0, 46, 405,
				loadTexture("level_bar_background.png"));
		content = new Sprite(0, 0, 17, 368,
				loadTexture("level_bar_content.png"));
		for (int i = 0; i < emptyStars.length; i++) {
			emptyStars[i] = new Sprite(0, 0, 89, 64,
					loadTexture("level_bar_empty_star.png"));
		}
		for (int i = 0; i < filledStars.length; i++) {
			filledStars[i] = new Sprite(0, 0, 89, 64,
					loadTexture("level_bar_star.png"));
		}
		layout();
		registerUpdateHandler(updateHandler);
	}

	private TextureRegion loadTexture(String fileName) {
		return BubbleApplication.getInstance().getTextureLoader()
				.getTextureRegion(fileName);
	}

	// Shows a filled star once, with a sound and a short pop-out animation.
	void playStarAnimation(final Sprite sprite, String sound) {
		// GrowHandler calls this on every step past a threshold, so this check keeps the sound
		// and animation from repeating.
		if (!sprite.isVisible()) {
			sprite.setVisible(true);
			BubbleApplication.getInstance().getSoundLoader().b(sound);
			sprite.registerEntityModifier(new ParallelEntityModifier(
					new StarSettleListener(this, sprite),
					new MoveByModifier(0.5F, -20.0F, 0),
					new ScaleModifier(0.5F, 1F, 1.5F)));
		}
	}

	private void layout() {
		attachChild(background);
		// content starts from h(0); GrowHandler later calls h with each new value.
		content.h(0);
		// The content is centred against the background on x, less 2, and placed at the top margin
		// of 29.
		content.setPosition(
				(background.b() - content.b()) / 2
						- 2.0F,
				29.0F);
		attachChild(content);
		// A marker's y is measured down from the top margin. For example, with oneStarThreshold
		// 1000, maxScore 4000 and a getContentMaxHeight of 400, h = (1 - 0.25) * 400 + 29 = 329.
		float h = (1 - (float) oneStarThreshold / maxScore)
				* getContentMaxHeight() + 29.0F;
		float h2 = (1 - (float) twoStarThreshold / maxScore)
				* getContentMaxHeight() + 29.0F;
		float[][] starPosition = {
				{ -50.0F, h },
				{ -50.0F, h2 },
				{ -50.0F, 29.0F } };
		// All stars share one offset of half of emptyStars[0].c(), so each is centred on its
		// marker y.
		float deltaY = emptyStars[0].c() / 2;
		for (int i = 0; i < emptyStars.length; i++) {
			emptyStars[i].setPosition(starPosition[i][0], starPosition[i][1]
					- deltaY);
			attachChild(emptyStars[i]);
			filledStars[i]
					.setPosition(starPosition[i][0], starPosition[i][1] - deltaY);
			filledStars[i].setVisible(false);
			attachChild(filledStars[i]);
		}
		setScore(0);
	}

	/**
	 * The top margin of 29 and bottom margin of 9 recur in layout and GrowHandler, so change
	 * them together.
	 */
	final float getContentMaxHeight() {
		return background.c() - 29.0F
				- 9.0F;
	}

	public void setScore(int score) {
		AndLog.b("StarLevelBar", "set score...score=" + score);
		// Only stores the target. GrowHandler never lowers the content, so a smaller score leaves
		// the bar where it is.
		this.score = score;
	}

	// Grows the bar a little each frame towards the current score and lights up reached stars.
	static class GrowHandler implements org.anddev.andengine.engine.handler.a {
		final StarLevelBar bar;

		GrowHandler(StarLevelBar bar) {
			this.bar = bar;
		}

		@Override
		public void c_(float secondsElapsed) {
			// Example: a score of 1500, a maxScore of 3000 and a maximum of 358 give a scoreHeight
			// of 0.5 * 358 = 179.
			float scoreHeight = bar.score / bar.maxScore * bar.getContentMaxHeight();
			if (scoreHeight > bar.getContentMaxHeight()){
				// Capping one unit past the maximum is what lets the three-star test, which needs
				// a ratio strictly above maxScore, pass at all.
				scoreHeight = bar.getContentMaxHeight() + 1;
			}
			final float currentHeight = bar.content.c();
			if (currentHeight < scoreHeight) {
				float newHeight = currentHeight
						+ 2.0F;
				if (newHeight > scoreHeight) {
					newHeight = scoreHeight;
				}
				AndLog.b("StarLevelBar", "change current Height to " + newHeight);
				bar.content.h(newHeight);
				// Keeps y plus content.c() fixed at background.c() - 9 as the value grows.
				bar.content.setPosition(bar.content.getX(), bar.background.c()
						- 9.0F - bar.content.c());

				// newHeight is converted back to a score and tested from three stars down, so each
				// update handles only the highest star reached. The one-star test uses >=, while
				// the others use >.
				if (newHeight / bar.getContentMaxHeight() * bar.maxScore > bar.maxScore) {
					AndLog.b("StarLevelBar", "achieve 3 star!");
					bar.emptyStars[2].setVisible(false);
					bar.playStarAnimation(bar.filledStars[2],
							"trigger_star_3.ogg");
				} else if (newHeight / bar.getContentMaxHeight() * bar.maxScore > bar.twoStarThreshold) {
					AndLog.b("StarLevelBar", "achieve 2 star!");
					bar.emptyStars[1].setVisible(false);
					bar.playStarAnimation(bar.filledStars[1],
							"trigger_star_2.ogg");
				} else if (newHeight / bar.getContentMaxHeight() * bar.maxScore >= bar.oneStarThreshold) {
					AndLog.b("StarLevelBar", "achieve 1 star!");
					bar.emptyStars[0].setVisible(false);
					bar.playStarAnimation(bar.filledStars[0],
							"trigger_star_1.ogg");
				}

			}
		}

		@Override
		public void l_() {

		}
	}

	/**
	 * Its finished callback, a, starts the return move; the other callback, b, does nothing.
	 */
	static class StarSettleListener implements org.anddev.andengine.entity.modifier.b {
		final StarLevelBar bar;
		private final Sprite sprite;

		StarSettleListener(StarLevelBar bar, Sprite sprite) {
			this.bar = bar;
			this.sprite = sprite;
		}

		// Moves the star back and shrinks it to its normal size once the pop-out ends.
		@Override
		public void a(IModifier modifier,
				org.anddev.andengine.entity.a entity) {
			sprite.registerEntityModifier(new ParallelEntityModifier(
					new MoveByModifier(0.5F,
							20.0F, 0),
					new ScaleModifier(0.5F, 1.5F, 1F)));
		}

		@Override
		public void b(IModifier modifier,
				org.anddev.andengine.entity.a entity) {

		}
	}
}
