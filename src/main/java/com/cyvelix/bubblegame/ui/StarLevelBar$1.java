package com.cyvelix.bubblegame.ui;

import org.anddev.andengine.ext.AndLog;

// Grows the bar a little each frame towards the current score and lights up reached stars.
class StarLevelBar$1 implements org.anddev.andengine.engine.handler.a {
final StarLevelBar bar;

StarLevelBar$1(StarLevelBar bar) {
	this.bar = bar;
}

@Override
public void c_(float secondsElapsed) {
	// For example, a score of 500 out of 1000 with a maximum height of 300 gives 150.
	float scoreHeight = bar.score / bar.maxScore * bar.getContentMaxHeight();
	// The +1 lets the bar pass full height, which the three-star test needs. A score exactly equal
	// to maxScore stops at full height and so reaches the two-star branch at most.
	if (scoreHeight > bar.getContentMaxHeight()){
		scoreHeight = bar.getContentMaxHeight() + 1;
	}
	final float currentHeight = bar.content.c();
	if (currentHeight < scoreHeight) {
		// Grows by at most 2 per call and ignores secondsElapsed, so speed follows the frame rate.
		// A height of 150 takes 75 calls.
		float myMax = currentHeight
				+ 2.0F;
		if (myMax > scoreHeight) {
			myMax = scoreHeight;
		}
		AndLog.b("StarLevelBar", "change current Height to " + myMax);
		bar.content.h(myMax);
		bar.content.c(bar.content.F(), bar.background.c()
				- 9.0F - bar.content.c());

		// Converts the height back to a score. Only the highest matching star is handled per call.
		if (myMax / bar.getContentMaxHeight() * bar.maxScore > bar.maxScore) {
			AndLog.b("StarLevelBar", "achieve 3 star!");
			bar.emptyStars[2].b(false);
			bar.playStarAnimation(bar.filledStars[2],
					"trigger_star_3.ogg");
		} else if (myMax / bar.getContentMaxHeight() * bar.maxScore > bar.twoStarThreshold) {
			AndLog.b("StarLevelBar", "achieve 2 star!");
			bar.emptyStars[1].b(false);
			bar.playStarAnimation(bar.filledStars[1],
					"trigger_star_2.ogg");
		} else if (myMax / bar.getContentMaxHeight() * bar.maxScore >= bar.oneStarThreshold) {
			AndLog.b("StarLevelBar", "achieve 1 star!");
			bar.emptyStars[0].b(false);
			bar.playStarAnimation(bar.filledStars[0],
					"trigger_star_1.ogg");
		}

	}
}

@Override
public void l_() {

}
}
