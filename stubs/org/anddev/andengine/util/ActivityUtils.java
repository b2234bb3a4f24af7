// Stand-in for the AndEngine engine: activity window helpers.
package org.anddev.andengine.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class ActivityUtils {
	/** requestFullscreen */
	public static void a(Activity pActivity) {
		pActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final Window window = pActivity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	/** keepScreenOn */
	public static void b(Activity pActivity) {
		pActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
