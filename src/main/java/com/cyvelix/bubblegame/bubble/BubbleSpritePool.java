/*
 * Pools bubble sprites, with one BubblePool per type id, so sprites are reused instead of rebuilt.
 * obtain creates the type's pool if it is missing and returns the sprite of the item it hands out.
 * recycle finds that item again through BubblePool.getItem and recycles it. The item's onRecycle
 * requires the sprite to be detached already, strips its modifiers, update handlers and children,
 * and then calls l_. initPools creates a pool for every BubbleType ahead of time.
 */
package com.cyvelix.bubblegame.bubble;

import com.cyvelix.bubblegame.BubbleType;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.pool.PoolItem;

public class BubbleSpritePool {
	
	/**
	 * A raw map keyed by the boxed int type id, with BubblePool values.
	 */
	private final Map pools = new HashMap();

	/**
	 * Creates at most one pool per id; later calls for the same id change nothing.
	 */
	private void ensurePool(int pType){
		BubblePool pool = (BubblePool) pools.get(pType);
		if(pool == null){
			pool = new BubblePool(pType);
			pools.put(pType, pool);
		}
	}
	
	public Bubble obtain(int pType) {
		ensurePool(pType);
		final BubbleItem item = (BubbleItem) ((BubblePool)pools.get(pType)).obtainPoolItem();
		final Bubble sprite = item.getSprite();
		if(AndLog.debugEnabled){
			AndLog.b("BubbleSpritePool", "obtain bubble sprite ." + "type=" + pType + ",sprite=" + sprite);
		}
		return sprite;
	}
	
	/**
	 * Works like obtain(int) and then passes pPercent to setScale.
	 */
	public Bubble obtain(int pType,float pPercent){
		final Bubble b = this.obtain(pType);
		b.setScale(pPercent);
		return b;
	}
	
	public void initPools(){
		for(BubbleType type : BubbleType.values()){
			int typeId  = type.getId();
			if(AndLog.debugEnabled){
				AndLog.b("BubbleSpritePool", "init bubble sprite pool!type=" + typeId);
			}
			ensurePool(typeId);
		}
	}

	public void recycle(Bubble pSprite) {
		if(AndLog.debugEnabled){
			AndLog.b("BubbleSpritePool", "recycle bubble sprite!sprite=" + pSprite);
		}
		// A null result means getItem found no item for this sprite. That is treated as a
		// programming error and throws.
		final BubbleItem item = BubblePool.getItem(pSprite);
		if(item != null){
			item.recycle();
		}else{
			throw new RuntimeException("This sprite is not obtained from this pool!sprite="+pSprite);
		}
	}

	/**
	 * Wraps one sprite built once through the factory in its constructor. The same sprite object
	 * is handed out again after each recycle.
	 */
	public static final class BubbleItem extends PoolItem {
		private final Bubble sprite;

		public BubbleItem(int pType) {
			sprite = BubbleSpriteFactory.create(pType);
		}

		final Bubble getSprite() {
			return sprite;
		}

		@Override
		protected void onRecycle() {
			super.onRecycle();
			if (AndLog.debugEnabled) {
				AndLog.b("BubbleSpritePool",
						"recycle bubble sprite!item=" + this + ",sprite=" + sprite);
			}
			// The caller must detach the sprite from its parent before recycling, otherwise this
			// throws.
			if (this.sprite.getParent() != null) {
				throw new RuntimeException(
						"You MUST detach this sprite from its parent before recycle!");
			} else {
				// Drop every modifier and update handler before the sprite is reused.
				this.sprite.a(new org.anddev.andengine.entity.modifier.c() {
					@Override
					public boolean a(IModifier pModifier) {
						return true;
					}
				});
				this.sprite.a(new org.anddev.andengine.engine.handler.b() {

					@Override
					public boolean a(org.anddev.andengine.engine.handler.a pUpdateHandler) {
						return true;
					}
				});
				// This removes children such as BombBubble's countDown and EnergyBubble's icon,
				// which their l_ overrides attach again.
				this.sprite.detachChildren();

				// l_ runs after the stripping, so subclass resets build on a sprite with no
				// modifiers, handlers or children.
				this.sprite.l_();
			}
		}

		@Override
		protected void b_() {
			// Only forwards to the superclass.
			super.b_();
		}
	}
}
