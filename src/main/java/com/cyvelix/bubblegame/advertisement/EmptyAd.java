/*
 * Ad implementation whose methods do nothing, for builds that show no ads.
 */
package com.cyvelix.bubblegame.advertisement;

import android.app.Activity;

public class EmptyAd implements Advertisement {
	@Override
	public void show() {
	}

	@Override
	public void init(Activity activity) {
	}

	@Override
	public void hide() {
	}
}
