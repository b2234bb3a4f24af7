/*
 * Both methods share one index space, so valid indices for a(index) run over the array that a()
 * returns.
 */
package org.anddev.andengine.ext.widget;

/**
 * Turns markup tags in a text into images: a() lists the tags, a(index) gives the image for the
 * tag at that index.
 */
public interface g {
	String[] a();

	org.anddev.andengine.a.a a(int index);
}
