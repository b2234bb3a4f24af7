/*
 * Holds a private raw HashMap, created empty for each instance.
 */
package org.anddev.game;

import java.util.HashMap;
import java.util.Map;

public class LongAttribute {
	private Map values = new HashMap();
}
