package org.anddev.andengine.ext.widget;

import org.anddev.andengine.ext.AndviewContainer;

/**
 * Supplies the tabs of an AndTabHost and their contents.
 */
public interface d {
	/** The number of tabs. */
	int a();

	/** The tab at the index. */
	AndviewContainer a(int index);

	/** The content shown for the tab at the index. */
	org.anddev.andengine.a.a b(int index);

	/** The gap between the tab bar and the content. */
	float b();

	/** The space between tabs. */
	float c();
}
