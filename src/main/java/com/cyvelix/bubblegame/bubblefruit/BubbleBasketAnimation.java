/*
 * Drives the feedback shown at three baskets, indexed 0 to 2 from a BasketPart: a flash sprite, a
 * rising score number, and shared energy and gold effect batches. The constructor builds one
 * sprite and one number per basket and attaches them and both batches to the two layers given.
 * Each public call maps the position to an index and starts that basket's flash. It then either
 * spawns a batch effect or shows or adds to that basket's number. The number rises 5 pixels and
 * hides itself when the move ends.
 */
package com.cyvelix.bubblegame.bubblefruit;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.GameConstants;
import com.cyvelix.bubblegame.ui.UIUtil;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;

public class BubbleBasketAnimation {
    /**
     * Width and height of each flash sprite. The sprite is centred across a 183-wide area, and its
     * bottom sits 130 below the launch position: x offset (183 - 150) / 2 = 16.5, y offset -(232 -
     * 130) = -102, so the bottom is -102 + 232 = 130.
     */
    public static final float[] size = {
        150.0F, 232.0F
    };
    /**
     * One number per basket, in the same index order as basketIndex and LAUNCH_POSITIONS.
     */
    private final NumberEntity numbers[] = new NumberEntity[3];
    final AnimatedSprite sprites[] = new AnimatedSprite[3];
    
    private final BubbleEnergyAnimationBatch energyBatch;
    private final BubbleGoldAnimationBatch goldBatch;
    
    public BubbleBasketAnimation(Entity spriteLayer, Entity numberLayer) {
        for (int i = 0; i < 3; i++) {
            // The tiled texture, 5 columns by 2 rows, is loaded once per basket in this loop.
            sprites[i] = new AnimatedSprite(GameConstants.LAUNCH_POSITIONS[i][0] + (183F - size[0])/2, GameConstants.LAUNCH_POSITIONS[i][1] - (size[1] - 130F), size[0], size[1], BubbleApplication.loadTiledTexture("basket_effect.png", 5, 2));
            sprites[i].setVisible(false);
            spriteLayer.attachChild(sprites[i]);
            
            numbers[i] = UIUtil.createCountNumber();
            // Numbers start hidden; showScore relies on visibility to decide between showing a
            // fresh number and adding to one.
            resetNumber(i);
            numberLayer.attachChild(numbers[i]);
        }
        
        energyBatch = new BubbleEnergyAnimationBatch();
        numberLayer.attachChild(energyBatch);
        
        goldBatch = new BubbleGoldAnimationBatch();
        numberLayer.attachChild(goldBatch);
    }
    
    /**
     * The flash starts only when it is not already visible, so hits during a running flash do not
     * restart it. The callback hides the sprite again, after which the next call can start it.
     */
    private void startEffect(final int i) {
        if(!sprites[i].isVisible()) {
            sprites[i].setVisible(true);
            sprites[i].a(50L, false, new org.anddev.andengine.entity.sprite.a() {
                @Override
                public void a(AnimatedSprite pAnimatedSprite) {
                    sprites[i].setVisible(false);
                }
            });
        }
    }
    
    private void showNumber(int i, int number) {
        numbers[i].setVisible(true);
        numbers[i].a(number);
        // Centres the number in the 183 by 130 area at the launch position, using the b() and c()
        // values read after the new value is passed in.
        numbers[i].setPosition(GameConstants.LAUNCH_POSITIONS[i][0] + (183F - numbers[i].b())/2, GameConstants.LAUNCH_POSITIONS[i][1] + (130F - numbers[i].c())/2);
        numbers[i].registerEntityModifier(createMoveModifier(i));
    }
    
    /**
     * Maps left, middle and right to 0, 1 and 2. Any other value, including null, matches no
     * branch and gives 0.
     */
    private int basketIndex(BasketPart position) {
        int result = 0;
        if (position == BasketPart.left) {
            result =  0;
        } else if (position == BasketPart.middle) {
            result = 1;
        } else if (position == BasketPart.right) {
            result = 2;
        }
        return result;
    }
    
    private void resetNumber(final int i) {
        numbers[i].setVisible(false);
        numbers[i].a(0L);
    }
    
    /**
     * Adds the score to the value read through e(). The running drift is then cleared and
     * replaced, so its end listener cannot hide the number partway through a run of hits. The new
     * 0.5 s drift starts from the current y, so each quick hit lifts the number another 5 pixels.
     */
    private void increaseNumber(int i, int number) {
        numbers[i].a(numbers[i].e() + number);
        numbers[i].clearEntityModifiers();
        numbers[i].registerEntityModifier(createMoveModifier(i));
    }
    
    private MoveYModifier createMoveModifier(final int i) {
        // The start y is read when the modifier is built, so the rise begins wherever the number
        // is now. resetNumber at the end does not restore the position; showNumber sets it again.
        final float startY = numbers[i].getY();
        return new MoveYModifier(0.5F, startY, startY - 5, new EntityModifierAdapter() {
            @Override
            public void a(IModifier pModifier, org.anddev.andengine.entity.a pItem) {
                resetNumber(i);
            }
        });
    }
    
    /**
     * Flashes the basket and spawns a gold effect at that basket's launch position; no number is
     * shown.
     */
    public void playGold(BasketPart position) {
        int index = basketIndex(position);
        startEffect(index);
        
        goldBatch.spawn(GameConstants.LAUNCH_POSITIONS[index][0], GameConstants.LAUNCH_POSITIONS[index][1]);
    }
    
    public void showScore(BasketPart position, int score) {
        int index = basketIndex(position); 
        startEffect(index);
        
        // A visible number means an earlier score at this basket is still rising, so the new score
        // is added to it. For example, 350 then 600 shows 950.
        if (numbers[index].isVisible()) {
            increaseNumber(index, score);
        } else {
            showNumber(index, score);
        }
    }
    
    public void playEnergy(BasketPart position, boolean reAnimate) {
        int index = basketIndex(position); 
        startEffect(basketIndex(position));
        
        // With reAnimate false the basket only flashes, with no energy effect.
        if (reAnimate) {
            energyBatch.playEffect(GameConstants.LAUNCH_POSITIONS[index][0], GameConstants.LAUNCH_POSITIONS[index][1]);
        }
    }
}
