package com.cyvelix.bubblegame.bubblefruit;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType2;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Energy and gold indices get their own classes; every other index becomes CommonBubbleFruit. The
 * casts in BubbleFruitBasket rely on this mapping.
 */
public class BubbleFruitFactory {
    public static BubbleFruit create(final BubbleGame game, final int typeId, PhysicsWorld physicsWorld) {
        BubbleFruit fruit = null;
        // The type's width, height and image file set the fruit's size and texture.
        final BubbleType2 bubbleTyep = BubbleType2.fromIndex(typeId);
        final float width = bubbleTyep.getWidth();
        final float height = bubbleTyep.getHeight();
        
        if (typeId == BubbleType2.energy.getIndex()) {
            fruit = new EnergyBubbleFruit(width, height, BubbleApplication.getTextureRegion(BubbleType2.fromIndex(typeId).getImageFile()), game, typeId, physicsWorld);
        }else if(typeId == BubbleType2.gold.getIndex()) {
            fruit = new GoldBubbleFruit(width, height, BubbleApplication.getTextureRegion(BubbleType2.fromIndex(typeId).getImageFile()), game, typeId, physicsWorld);
        } else {
            // CommonBubbleFruit takes the texture after typeId, unlike the other two.
            fruit = new CommonBubbleFruit(width, height, game, typeId, BubbleApplication.getTextureRegion(BubbleType2.fromIndex(typeId).getImageFile()), physicsWorld);
        }
        
        return fruit;
    }
}
