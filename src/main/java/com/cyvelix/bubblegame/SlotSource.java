/*
 * Declares queries for size, size per type, index and capacity, plus a reset.
 */
package com.cyvelix.bubblegame;

public interface SlotSource {
	public int getSize();

	public int getSizeAt(int type);

	public int getIndex();

	public int getCapacity();

	public void reset();
}
