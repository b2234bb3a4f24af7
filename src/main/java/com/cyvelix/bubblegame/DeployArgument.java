/*
 * Holds deployment settings: a fixed English language setting and a debug switch that starts off.
 */
package com.cyvelix.bubblegame;

public class DeployArgument {
	public static final Language environment = Language.en;
	public static boolean debugEnabled = false;
}
