package org.anddev.andengine.ext.widget;

/**
 * Supplies the cells of an AndGridView.
 */
public interface a {
	/** The number of columns. */
	int a();

	/** The number of cells. */
	int b();

	/** The gap between rows. */
	float c();

	/** The gap between columns. */
	float d();

	/** The cell at the index. */
	org.anddev.andengine.a.a a(int index);
}
