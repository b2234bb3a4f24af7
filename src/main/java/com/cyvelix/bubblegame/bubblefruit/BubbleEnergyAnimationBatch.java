/*
 * Plays a rising energy label using pooled sprites drawn through an AnimationBatch built from the
 * energy_value.png region. playEffect takes an item from EnergyPool and registers a 0.5-second,
 * 50-pixel upward move on its sprite, then places the sprite in the batch. When the move finishes,
 * removal from the batch and recycling into the pool are both posted to the engine's update
 * thread.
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

public class BubbleEnergyAnimationBatch extends AnimationBatch {
    private final EnergyPool pool = new EnergyPool(this);
    
    public BubbleEnergyAnimationBatch() {
        super(BubbleApplication.getTextureRegion("energy_value.png").h(), 3);
    }
    
    private MoveYModifier createMoveModifier(float startY, EntityModifierAdapter listener) {
        return new MoveYModifier(0.5F, startY, startY - 50, listener);
    }
    
    public void playEffect(float x, float y) {
        // Items are reused, so the sprite may have played before; it gets a fresh modifier each
        // time.
        final EnergyPoolItem item = (EnergyPoolItem) pool.obtainPoolItem();
        final Sprite sprite = item.getSprite();
        float startY = y - sprite.c()/2;
        sprite.registerEntityModifier(createMoveModifier(startY, new EntityModifierAdapter() {
            @Override
            public void a(IModifier pModifier, org.anddev.andengine.entity.a pItem) {
                // Removal and recycle run on the update thread, not directly in the modifier
                // callback.
                BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        // The sprite is removed from the batch before its item returns to the
                        // pool, so a reused item never starts while its sprite is still placed.
                        removeSprite(sprite);
                        item.recycle();
                    }
                });
            }
        }));
        // The x offset simplifies to a constant: (183 - b) / 2 + b / 2 = 91.5, the middle of a
        // 183-wide area, whatever the sprite reports. For example, x = 40 places it at 131.5.
        placeSprite(x + (183F - sprite.b())/2 + sprite.b()/2, startY, sprite);
    }

    /**
     * Creates a new EnergyPoolItem bound to the batch whenever the pool allocates another item.
     */
    static class EnergyPool extends Pool {
        final BubbleEnergyAnimationBatch batch;
    
        public EnergyPool(BubbleEnergyAnimationBatch batch)
        {
            super(3, 1);
            this.batch = batch;
        }

        protected EnergyPoolItem createItem()
        {
            return new EnergyPoolItem(batch);
        }

        @Override
        protected Object onAllocatePoolItem()
        {
            return createItem();
        }
    }

    /**
     * Holds one 235 by 93 sprite, created with the item and reused every time the item comes back
     * from the pool.
     */
    static class EnergyPoolItem extends PoolItem
    {

        public Sprite getSprite()
        {
            return sprite;
        }

        final BubbleEnergyAnimationBatch batch;
        private final Sprite sprite;

        public EnergyPoolItem(BubbleEnergyAnimationBatch batch)
        {
            super();
            sprite = new Sprite(0.0F, 0.0F, 235F, 93F, BubbleApplication.getTextureRegion("energy_value.png"));
            this.batch = batch;
        }
    }
}
