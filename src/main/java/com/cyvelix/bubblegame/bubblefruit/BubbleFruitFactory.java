/*
 * Creates the fruit subclass for a bubble texture index. The energy and gold indices get
 * EnergyBubbleFruit and GoldBubbleFruit, and every other index gets a CommonBubbleFruit. Each is
 * sized by the BubbleTextureType for that index and textured from its image file.
 * BubbleFruitBasket casts fruit by the same index tests, so the two mappings must stay in step.
 */
package com.cyvelix.bubblegame.bubblefruit;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleTextureType;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class BubbleFruitFactory {
    public static BubbleFruit create(final BubbleGame game, final int typeId, PhysicsWorld physicsWorld) {
        BubbleFruit fruit = null;
        final BubbleTextureType bubbleType = BubbleTextureType.fromIndex(typeId);
        final float width = bubbleType.getWidth();
        final float height = bubbleType.getHeight();
        
        if (typeId == BubbleTextureType.energy.getIndex()) {
            fruit = new EnergyBubbleFruit(width, height, BubbleApplication.getTextureRegion(BubbleTextureType.fromIndex(typeId).getImageFile()), game, typeId, physicsWorld);
        }else if(typeId == BubbleTextureType.gold.getIndex()) {
            fruit = new GoldBubbleFruit(width, height, BubbleApplication.getTextureRegion(BubbleTextureType.fromIndex(typeId).getImageFile()), game, typeId, physicsWorld);
        } else {
            // CommonBubbleFruit takes game and typeId before the texture region, unlike the other
            // two constructors.
            fruit = new CommonBubbleFruit(width, height, game, typeId, BubbleApplication.getTextureRegion(BubbleTextureType.fromIndex(typeId).getImageFile()), physicsWorld);
        }
        
        return fruit;
    }
}
