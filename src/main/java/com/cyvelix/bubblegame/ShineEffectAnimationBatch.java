/*
 * Plays short shine animations from a pool of reusable sprites. playEffect takes a pooled item,
 * sizes its sprite, starts the seven-step frame pattern, and passes the point and the sprite to
 * the batch's a method. The end callback queues a detach and a recycle on the engine's update
 * thread, then forwards to the caller's listener.
 */
package com.cyvelix.bubblegame;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.util.pool.Pool;
import org.anddev.andengine.util.pool.PoolItem;
import org.anddev.game.AnimationBatch;

public class ShineEffectAnimationBatch extends AnimationBatch {

	/**
	 * Seven 40 ms steps make 280 ms in all. The pattern runs through tiles 0 to 3 and back, which
	 * matches the 4 and 1 given to loadTiledTexture.
	 */
	public static final long[] FRAME_DURATIONS = new long[] { 40, 40, 40, 40,
			40, 40, 40 };
	public static final int[] FRAME_PATTERN = new int[] { 0, 1, 2, 3, 2, 1, 0 };

	private final EffectPool effectPool = new EffectPool(this);

	public ShineEffectAnimationBatch() {
		super(BubbleApplication.getTextureRegion("shine.png").h(),
				40);
	}

	public void playEffect(final float pX, final float pY,
			final float offsetWidth, final float offsetHeight,
			final org.anddev.andengine.entity.sprite.a listener) {
		final EffectPoolItem item = (EffectPoolItem) effectPool.obtainPoolItem();
		final AnimatedSprite sprite = item.getSprite();
		
		AndLog.b(getClass().getSimpleName(), "effect width is "
				+ offsetWidth + ", and height is " + offsetHeight);
		sprite.i(offsetWidth, offsetHeight);
		sprite.a(FRAME_DURATIONS, FRAME_PATTERN, 0,
				new org.anddev.andengine.entity.sprite.a() {

					@Override
					public void a(AnimatedSprite pAnimatedSprite) {
						// detach and recycle the sprite on the update thread
						BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								ShineEffectAnimationBatch.this.detachChild(sprite);
								item.recycle();
							}
						});
						// The caller's listener runs at once, before the queued detach and recycle
						// have run.
						if (listener != null) {
							listener.a(pAnimatedSprite);
						}
					}
				});
		a(pX, pY, sprite);
	}

	public class EffectPool extends Pool {
		  final ShineEffectAnimationBatch batch;

		public EffectPool(ShineEffectAnimationBatch parentPool) {
			super(3, 3);
			this.batch = parentPool;
		}

		protected EffectPoolItem createItem() {
			return new EffectPoolItem(this.batch);
		}

		@Override
		protected Object onAllocatePoolItem() {
			return createItem();
		}
	}

	public class EffectPoolItem extends PoolItem {
		private final AnimatedSprite sprite;
		final ShineEffectAnimationBatch batch;

		public EffectPoolItem(ShineEffectAnimationBatch parentItem) {
			// Each pooled item builds its own 62 by 62 sprite once and reuses it for every effect
			// it plays.
			this.sprite = new AnimatedSprite(0, 0, 62, 62,
					BubbleApplication.loadTiledTexture("shine.png", 4, 1));

			this.batch = parentItem;
		}

		public AnimatedSprite getSprite() {
			return sprite;
		}

		@Override
		protected void onRecycle() {
			// Stopping the animation leaves the sprite idle until the next playEffect starts it
			// again.
			this.sprite.stopAnimation();
		}

	}
}
