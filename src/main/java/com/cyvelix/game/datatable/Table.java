/*
 * Keeps a raw item list and an unmodifiable view reflecting its changes.
 */
package com.cyvelix.game.datatable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Table {
	protected final List items = new ArrayList();
	protected final List readOnlyItems = Collections.unmodifiableList(items);
}
