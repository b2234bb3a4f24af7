/*
 * Each pop takes a PopItem from popPool, runs a scale modifier and an alpha modifier on its sprite
 * in parallel, and adds the sprite to the batch. When the modifiers end, the sprite is detached
 * and the item recycled, so later pops reuse the same sprites instead of making new ones.
 */
package com.cyvelix.bubblegame.bubblescene;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.pool.Pool;
import org.anddev.andengine.util.pool.PoolItem;
import org.anddev.game.AnimationBatch;

/**
 * Plays the pop of an eliminated bubble: bubble_pop.png over the cell, growing by half and fading
 * out in a quarter of a second.
 */
public class BubblePopAnimationBatch extends AnimationBatch {

	/**
	 * Makes a new PopItem when the pool has none free; each item owns its 62 x 62 pop sprite for
	 * life.
	 */
	private final Pool popPool = new Pool(10, 10) {
		@Override
		protected Object onAllocatePoolItem() {
			return new PopItem();
		}
	};

	public BubblePopAnimationBatch() {
		super(BubbleApplication.getTextureRegion("bubble_pop.png").h(), 40);
	}

	/**
	 * x and y are the centre of the pop, in this batch's coordinates. The listener, when given, is
	 * told when the pop ends; the sprite goes back to the pool on the update thread.
	 */
	public void playPopAnimation(float x, float y, final org.anddev.andengine.entity.modifier.b listener) {
		final PopItem item = (PopItem) this.popPool.obtainPoolItem();
		final Sprite sprite = item.sprite;
		sprite.registerEntityModifier(new ParallelEntityModifier(new EntityModifierAdapter() {

			@Override
			public void a(IModifier modifier, org.anddev.andengine.entity.a entity) {
				// Detaching and recycling are put on the update thread rather than done inside the
				// modifier callback.
				BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						detachChild(sprite);
						item.recycle();
					}
				});
				// The listener is called at once, before the queued detach has run.
				if (listener != null) {
					listener.a(modifier, entity);
				}
			}
		}, new ScaleModifier(0.25f, 1, 1.5f), new AlphaModifier(0.25f, 1, 0)));
		a(x - sprite.b() / 2, y - sprite.c() / 2, sprite);
	}

	static final class PopItem extends PoolItem {
		final Sprite sprite = new Sprite(0, 0, 62, 62, BubbleApplication.getTextureRegion("bubble_pop.png"));

		@Override
		protected void onRecycle() {
			// Dropping the finished modifiers and restoring full alpha lets the next pop start
			// from an opaque sprite with nothing left running on it.
			this.sprite.clearEntityModifiers();
			this.sprite.getChild(1);
			this.sprite.setAlpha(1);
		}
	}
}
