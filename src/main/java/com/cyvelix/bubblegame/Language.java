/*
 * Enumerates three language codes: cn, en and tw.
 */
package com.cyvelix.bubblegame;

public enum Language {
	cn, en, tw
}
