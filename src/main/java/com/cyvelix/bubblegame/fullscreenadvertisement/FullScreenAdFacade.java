/*
 * Every method forwards to one AdMobFullAd, held as a FullScreenAd, passing on the same activity
 * or game. getInstance creates the facade, and so the ad object, on its first call and returns
 * that same one afterward, so all activities share one ad.
 */
package com.cyvelix.bubblegame.fullscreenadvertisement;

import android.app.Activity;

import com.cyvelix.bubblegame.BubbleGame;

/**
 * The game's full-screen ad: one AdMob interstitial, passed the activity's lifecycle and asked for
 * an ad when a level ends. Whether it appears is AdMobFullAd's own online switch (show_full_ad).
 */
public class FullScreenAdFacade {

	private static FullScreenAdFacade instance;

	private final FullScreenAd fullScreenAd = new AdMobFullAd();

	public static FullScreenAdFacade getInstance() {
		if (instance == null) {
			instance = new FullScreenAdFacade();
		}
		return instance;
	}

	/**
	 * Must run before any other call.
	 */
	public void initialize(Activity activity) {
		fullScreenAd.init(activity);
	}

	public void onActivityStart(Activity activity) {
		fullScreenAd.start(activity);
	}

	public void onActivityStop(Activity activity) {
		fullScreenAd.stop(activity);
	}

	public void onActivityDestroy(Activity activity) {
		fullScreenAd.destroy(activity);
	}

	/**
	 * The game is resumed when a shown ad is closed.
	 */
	public void show(BubbleGame game) {
		fullScreenAd.showAd(game);
	}
}
