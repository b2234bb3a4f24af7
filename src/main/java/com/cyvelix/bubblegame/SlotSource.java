package com.cyvelix.bubblegame;

/**
 * Exposes the size, per-index sizes, current index and capacity of a slot source, and lets it be
 * reset.
 */
public abstract interface SlotSource {
	public abstract int getSize();

	public abstract int getSizeAt(int paramInt);

	public abstract int getIndex();

	public abstract int getCapacity();

	public abstract void reset();
}
