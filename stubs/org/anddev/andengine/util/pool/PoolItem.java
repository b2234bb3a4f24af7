// Stand-in for the AndEngine engine: an item handed out by a Pool; e() gives it back to that pool.
package org.anddev.andengine.util.pool;

public abstract class PoolItem {
	Pool mParent;

	public PoolItem() {
	}

	/** onRecycle */
	protected void onRecycle() {
	}

	/** onObtain */
	protected void b_() {
	}

	/** recycle */
	public void recycle() {
		if (mParent == null) {
			throw new IllegalStateException("Item already recycled or not from a pool!");
		}
		mParent.recycle(this);
	}
}
