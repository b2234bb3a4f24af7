/*
 * Four plain constants with no fields; the declared order top, bottom, left, right fixes their
 * ordinals.
 */
package org.anddev.andengine.ext.widget;

/**
 * Where an AndTabHost puts its tab bar.
 */
public enum c {
	top, bottom, left, right
}
