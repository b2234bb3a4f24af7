/*
 * Three phase values: normal, before help and after help.
 */
package com.cyvelix.bubblegame.bubblefruit;

public enum HelpPhase {
	normal, 
	before_help, 
	after_help
}
