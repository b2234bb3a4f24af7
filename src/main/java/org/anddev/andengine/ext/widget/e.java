/*
 * A single callback that receives both the selected tab container and its index.
 */
package org.anddev.andengine.ext.widget;

import org.anddev.andengine.ext.AndviewContainer;

/**
 * Told when an AndTabHost selects a tab.
 */
public interface e {
	void a(AndviewContainer tab, int index);
}
