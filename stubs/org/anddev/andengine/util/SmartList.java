// Stand-in for the AndEngine engine: an ArrayList.
package org.anddev.andengine.util;

import java.util.ArrayList;

/**
 * Only the capacity constructor exists here, while AndEngine's SmartList also offers removal by
 * matcher and clearing with a callback.
 */
public class SmartList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	public SmartList(int pCapacity) {
		super(pCapacity);
	}
}
