/*
 * Takes no arguments: the listener learns only that the ticker has reached the end.
 */
package org.anddev.andengine.ext.widget;

/**
 * Told when a ControllableTickerText has shown all its text.
 */
public interface f {
	void a();
}
