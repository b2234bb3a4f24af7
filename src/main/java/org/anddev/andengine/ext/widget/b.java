package org.anddev.andengine.ext.widget;

/**
 * Supplies the items of an AndListView.
 */
public interface b {
	/** The number of items. */
	int a();

	/** The item at the index. */
	org.anddev.andengine.a.a a(int index);

	/** Touch areas to register after the item at the index, or null to make the item itself one. */
	org.anddev.andengine.entity.scene.c[] b(int index);

	/** The space between items. */
	float b();
}
