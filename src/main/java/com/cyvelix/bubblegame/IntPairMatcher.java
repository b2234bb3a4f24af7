/*
 * Decides whether two ints match; DEFAULT matches only equal values.
 */
package com.cyvelix.bubblegame;

public interface IntPairMatcher {
	public static final IntPairMatcher DEFAULT = new IntPairMatcher() {
		public boolean matches(int p1, int p2) {
			return p1 == p2;
		}
	};

	public boolean matches(int p1, int p2);
}
