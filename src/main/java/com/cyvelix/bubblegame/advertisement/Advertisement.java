/*
 * Common operations for a banner ad: set it up, then show or hide it.
 */
package com.cyvelix.bubblegame.advertisement;

import android.app.Activity;

public interface Advertisement {
	void init(Activity activity);
	
	void hide();
	
	void show();
}
