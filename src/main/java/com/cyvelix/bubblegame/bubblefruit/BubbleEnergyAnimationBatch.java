package com.cyvelix.bubblegame.bubblefruit;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.game.AnimationBatch;

/**
 * Floating energy-value sprites taken from a pool and given back to it once their rise ends.
 */
public class BubbleEnergyAnimationBatch extends AnimationBatch {
    private final BubbleEnergyAnimationBatch$EnergyPool pool = new BubbleEnergyAnimationBatch$EnergyPool(this);
    
    public BubbleEnergyAnimationBatch() {
        super(BubbleApplication.getTextureRegion("energy_value.png").h(), 3);
    }
    
    private MoveYModifier createMoveModifier(float startY, EntityModifierAdapter listener) {
        return new MoveYModifier(0.5F, startY, startY - 50, listener);
    }
    
    public void playEffect(float x, float y) {
        final BubbleEnergyAnimationBatch$EnergyPoolItem item = (BubbleEnergyAnimationBatch$EnergyPoolItem) pool.d();
        final Sprite sprite = item.getSprite();
        // Centres the sprite vertically on y.
        float startY = y - sprite.c()/2;
        sprite.a(createMoveModifier(startY, new EntityModifierAdapter() {
            @Override
            public void a(IModifier pModifier, org.anddev.andengine.entity.a pItem) {
                // Removal and recycling are handed to the engine as a Runnable instead of running
                // inside the modifier callback.
                BubbleApplication.getInstance().getEngine().a(new Runnable() {
                    @Override
                    public void run() {
                        removeSprite(sprite);
                        item.e();
                    }
                });
            }
        }));
        // The x offset reduces to 91.5 for any sprite width, which is half of the 183 px basket
        // width.
        placeSprite(x + (183F - sprite.b())/2 + sprite.b()/2, startY, sprite);
    }
}
