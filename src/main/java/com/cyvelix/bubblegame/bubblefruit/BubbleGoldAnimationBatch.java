/*
 * Shows a rising gold-value sprite at a given point. spawn takes a pooled sprite, places it and
 * moves it 50 units upward over half a second. When the move ends, the listener passes removal and
 * recycling to the engine's update thread, which returns the sprite to the pool for later spawns.
 * The inner pool creates each item on demand, and each item builds its own sprite once from the
 * gold_value.png region.
 */
package com.cyvelix.bubblegame.bubblefruit;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.pool.Pool;
import org.anddev.andengine.util.pool.PoolItem;
import org.anddev.game.AnimationBatch;

public class BubbleGoldAnimationBatch extends AnimationBatch {

	private final GoldPool goldPool = new GoldPool(this);

	public BubbleGoldAnimationBatch() {
		super(BubbleApplication.getTextureRegion("gold_value.png").h(), 100); 
	}

	private MoveYModifier createMoveModifier(float posY,EntityModifierAdapter listener) {
		// Moves from posY to posY-50 in 0.5 seconds, so a start of 300 ends at 250.
		return new MoveYModifier(0.5f, posY, posY-50, listener);
	}

	public void spawn(float posX, float posY) {

		final GoldPoolItem item = (GoldPoolItem) goldPool.obtainPoolItem();
		final Sprite sprite = item.getSprite();
		// The start is shifted by half of sprite.c() from the requested posY, and the move
		// modifier uses the same value.
		final float fixedY = posY - sprite.c() / 2;
		
		sprite.registerEntityModifier(createMoveModifier(fixedY, new EntityModifierAdapter(){
			@Override
			public void a(IModifier modifier, org.anddev.andengine.entity.a pItem) {
				BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable(){
					@Override
					public void run() {
						// Removing the sprite before recycling means the pool never hands out an
						// item that is still shown in the batch.
						removeSprite(sprite);
						item.recycle();
					}});
			}}));
		
		// centre the sprite horizontally inside a 183 wide area starting at posX
		float baseX = ((183 - sprite.b())/2) + posX + sprite.b()/2;
		placeSprite(baseX, fixedY, sprite);
	}


	public class GoldPool extends Pool {
		final BubbleGoldAnimationBatch batch;

		public GoldPool(BubbleGoldAnimationBatch batch) {
			super(50, 30);
			this.batch = batch;
		}

		protected GoldPoolItem createItem() {
			return new GoldPoolItem(batch);
		}

		@Override
		protected Object onAllocatePoolItem() {
			return createItem();
		}		
	}

	public class GoldPoolItem extends PoolItem {
		final BubbleGoldAnimationBatch batch;
		/**
		 * The sprite is made once per pool item and is reused on every spawn that obtains that
		 * item.
		 */
		private final Sprite sprite = new Sprite(0, 0, 234, 90, BubbleApplication.getTextureRegion("gold_value.png"));

		public GoldPoolItem(BubbleGoldAnimationBatch batch) {
			super();
			this.batch = batch;	
		}

		public Sprite getSprite(){
			return sprite;
		}
	} 
}
