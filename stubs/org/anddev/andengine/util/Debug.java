// Stand-in for the AndEngine engine: logging at a settable level.
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	private static final String TAG = "AndEngine";
	private static c sDebugLevel = c.VERBOSE;

	/** setDebugLevel */
	public static void a(c pDebugLevel) {
		sDebugLevel = pDebugLevel;
	}

	/** debug */
	public static void a(String pMessage) {
		if (sDebugLevel.compareTo(c.DEBUG) >= 0) {
			Log.d(TAG, pMessage);
		}
	}

	/** info */
	public static void b(String pMessage) {
		if (sDebugLevel.compareTo(c.INFO) >= 0) {
			Log.i(TAG, pMessage);
		}
	}

	/** error */
	public static void d(String pMessage, Throwable pThrowable) {
		if (sDebugLevel.compareTo(c.ERROR) >= 0) {
			Log.e(TAG, pMessage, pThrowable);
		}
	}
}
