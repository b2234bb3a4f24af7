// Stand-in for the AndEngine engine: debug level (obfuscated DebugLevel).
package org.anddev.andengine.util;

/**
 * This stub has no NONE or WARNING level, unlike AndEngine's DebugLevel, so logging cannot be
 * switched off entirely here.
 */
public enum c {
	ERROR,
	INFO,
	DEBUG,
	VERBOSE
}
