/*
 * Static wrapper over android.util.Log in which each method logs only when the shared level is at
 * or below its threshold: 0 for verbose, 1 for debug, 3 for warning and 4 for error. When
 * threadNameEnabled is set, the current thread name in brackets is prepended with no space, as in
 * "[main]msg".
 */
package org.anddev.andengine.ext;

import android.util.Log;

public class AndLog {

	public static boolean debugEnabled = true;
	/**
	 * Example: level 2 drops verbose and debug but keeps warning and error; level 5 drops all
	 * four.
	 */
	public static int level = 0;
	public static boolean warningEnabled = false;
	public static boolean infoEnabled = false;
	public static boolean threadNameEnabled = true;

	private static String currentThreadName() {

		return Thread.currentThread().getName();

	}

	public static void verbose(String tag, String msg) {

		if (level <= 0) {
			String m = msg;
			if (threadNameEnabled) {
				m = "[" + currentThreadName() + "]" + msg;
			}
			Log.v(tag, m);

		}

	}

	public static void debug(String tag, String msg, Throwable tr) {

		if (level <= 1) {

			String m = msg;
			if (threadNameEnabled) {
				m = "[" + currentThreadName() + "]" + msg;
			}
			Log.d(tag, m, tr);
		}

	}

	public static void debug(String tag, String msg) {

		// Passes a null Throwable, so only the message is logged.
		debug(tag, msg, null);

	}

	public static void b(String tag, String msg) {
		debug(tag, msg);
	}

	public static void warning(String tag, String msg, Throwable tr) {

		if (level <= 3) {
			String m = msg;
			if (threadNameEnabled) {
				m = "[" + currentThreadName() + "]" + msg;
			}
			Log.w(tag, m, tr);
		}

	}

	public static void warning(String tag, String msg) {
		warning(tag, msg, null);

	}

	public static void error(String tag, String msg, Throwable tr) {

		if (level <= 4) {
			String m = msg;
			if (threadNameEnabled) {
				m = "[" + currentThreadName() + "]" + msg;
			}
			Log.e(tag, m, tr);
		}

	}

	public static void error(String tag, String msg) {

		error(tag, msg, null);

	}

}
