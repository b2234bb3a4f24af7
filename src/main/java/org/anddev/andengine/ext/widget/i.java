/*
 * Takes no arguments: the listener learns only that scrolling has begun.
 */
package org.anddev.andengine.ext.widget;

/**
 * Told when a ScrollViewport starts scrolling.
 */
public interface i {
	void a();
}
