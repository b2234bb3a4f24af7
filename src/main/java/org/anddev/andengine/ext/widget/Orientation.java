/*
 * Two constants only, with no fields or methods of their own.
 */
package org.anddev.andengine.ext.widget;

/**
 * The axis a scrolling view or list runs along.
 */
public enum Orientation {
	horizontal, vertical
}
