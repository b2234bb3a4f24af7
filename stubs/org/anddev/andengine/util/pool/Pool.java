// Stand-in for the AndEngine engine: a pool of PoolItems; it makes more (growth at a time) when none is free.
package org.anddev.andengine.util.pool;

import java.util.ArrayList;

public abstract class Pool {
	private final ArrayList<PoolItem> mAvailable;
	private final int mGrowth;

	/** Items are made on demand (or by a(n)): a subclass's fields are not set yet while this runs. */
	public Pool(int pInitialSize, int pGrowth) {
		// AndEngine's pool allocates pInitialSize items at construction, while this stub only
		// reserves that much list capacity.
		mAvailable = new ArrayList<PoolItem>(pInitialSize);
		mGrowth = Math.max(1, pGrowth);
	}

	/** onAllocatePoolItem */
	protected abstract Object onAllocatePoolItem();

	/** batchAllocatePoolItems */
	public synchronized void batchAllocatePoolItems(int pCount) {
		for (int k = 0; k < pCount; k++) {
			mAvailable.add((PoolItem) onAllocatePoolItem());
		}
	}

	/** obtainPoolItem */
	public synchronized Object obtainPoolItem() {
		if (mAvailable.isEmpty()) {
			batchAllocatePoolItems(mGrowth);
		}
		final PoolItem item = mAvailable.remove(mAvailable.size() - 1);
		item.mParent = this;
		item.b_();
		return item;
	}

	synchronized void recycle(PoolItem pItem) {
		pItem.onRecycle();
		pItem.mParent = null;
		mAvailable.add(pItem);
	}
}
