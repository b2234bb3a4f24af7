/*
 * Sends every banner call to the one Advertisement made with the facade; showAd and
 * showLoadingScreenAd make the same show call as show.
 */
package com.cyvelix.bubblegame.advertisement;

import android.app.Activity;

/**
 * The game's banner: one AdMob banner, shown or hidden as the scenes change. Whether it appears
 * at all is AdMob's own online switch (show_banner).
 */
public class AdvertisementFacade {

	private static AdvertisementFacade instance;

	private final Advertisement advertisement = new AdMob();

	public static AdvertisementFacade getInstance() {
		// Created lazily on the first call; later calls return the same facade.
		if (instance == null) {
			instance = new AdvertisementFacade();
		}
		return instance;
	}

	/**
	 * Must run before any other call, with the activity whose layout holds the banner container.
	 */
	public void initialize(Activity activity) {
		advertisement.init(activity);
	}

	public void show() {
		advertisement.show();
	}

	public void hide() {
		advertisement.hide();
	}

	/** The banner during a level. */
	public void showAd() {
		advertisement.show();
	}

	/** The banner while a loading scene runs. */
	public void showLoadingScreenAd() {
		advertisement.show();
	}
}
