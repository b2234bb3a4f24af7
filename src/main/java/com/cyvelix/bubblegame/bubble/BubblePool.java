/*
 * Pools reusable bubble items of one type, building 40 of them when the pool is constructed. Each
 * created item is also recorded in a static map keyed by its sprite, so getItem can map a Bubble
 * back to the item that owns it.
 */
package com.cyvelix.bubblegame.bubble;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.util.pool.Pool;

public final class BubblePool extends Pool {

	/**
	 * Shared by the pools of all types and only added to in this class, so getItem can resolve a
	 * sprite from any pool.
	 */
	private static final Map itemsByType;
	private final int type;

	static {
		itemsByType = new HashMap();
	}

	BubblePool(final int pType) {
		super(0, 40);
		this.type = pType;
		batchAllocatePoolItems(40);
	}

	public static BubbleSpritePool.BubbleItem getItem(Bubble sprite) {
		return (BubbleSpritePool.BubbleItem) itemsByType.get(sprite);
	}

	protected BubbleSpritePool.BubbleItem createItem() {
		BubbleSpritePool.BubbleItem item = new BubbleSpritePool.BubbleItem(type);
		itemsByType.put(item.getSprite(), item);
		return item;
	}

	@Override
	protected Object onAllocatePoolItem() {
		return createItem();
	}
}
