/*
 * Runs a spin animation that picks one special bubble and reports its type. The constructor builds
 * the sprite tree and takes a main bubble and a neighbour bubble from the shared sprite pool.
 * spin() starts a looping sound and registers a per-frame handler. For the first three seconds of
 * the accumulated elapsed time the handler scrolls a tall strip. After that it swaps in a static
 * background with the bubble group and slides the group down to reveal the main bubble. A second
 * later it dismisses the dialog, which returns both bubbles to the pool on the engine's update
 * thread, and passes the main bubble's type to the listener.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.GameConstants;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.bubble.Bubble;
import com.cyvelix.bubblegame.bubble.BubbleSpritePool;
import com.cyvelix.game.util.RandomUtil;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndDialog;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.ext.widget.Viewport;
import org.anddev.andengine.util.modifier.IModifier;

public class BubbleSpinDialog extends AndDialog
{
    /**
     * Width and height of the spin window; both are 116, so halfSize works out to 58.
     */
    public static final float[] SPIN_SIZE = {116, 116};
    /**
     * Where the spin viewport sits inside the dialog.
     */
    public static final float[] BUBBLE_OFFSET = {66, 96};
    /**
     * Candidate types, indexed by the same order as GameConstants.SPECIAL_BUBBLE_COUNTS, whose
     * entries weight the random pick.
     */
    public static final BubbleType[] bubbleTypes = GameConstants.SPECIAL_BUBBLES;
    
    public static final float halfSize = SPIN_SIZE[1] / 2;
    
    Bubble mainBubble;
    Bubble nextBubble;
    
    Entity bubbleGroup = new Entity();
    
    /**
     * Seconds accumulated by the update handler; both the handler and updateVisibility() switch
     * phase when it reaches 3.
     */
    float elapsed;
    
    /**
     * Added to the strip's y on every handler call, so the scroll rate depends on the frame rate
     * rather than on time.
     */
    private final int spinSpeed = 30;
    
    BubbleSpritePool bubblePool;
    
    private Viewport viewport;
    
    Sprite scrollSprite;
    private Sprite staticSprite;
    private Sprite frameSprite;
    
    public BubbleSpinDialog()
    {
        // -1 means the main bubble type is drawn at random.
        this(-1);
    }
    
    public BubbleSpinDialog(int aMainBubbleType)
    {
        super(BubbleApplication.getInstance().getSceneManager(), BubbleApplication.getInstance().getEngine());
        
        bubblePool = BubbleApplication.getInstance().getSpritePool();
        
        viewport = new Viewport(SPIN_SIZE[0], SPIN_SIZE[1], null, false);
        
        scrollSprite = new Sprite(0, 0, 122, 1075, BubbleApplication.getTextureRegion("spin_scroll_bg.png"));
        // Starts the strip with its bottom edge on the window's bottom edge, so its y is negative
        // and grows as it scrolls down.
        scrollSprite.setPosition((SPIN_SIZE[0] - scrollSprite.b()) / 2,
                SPIN_SIZE[1] - scrollSprite.c());
        viewport.attachChild(scrollSprite);
        
        staticSprite = new Sprite(0, 0, 122, 124, BubbleApplication.getTextureRegion("spin_static_bg.png"));
        staticSprite.setPosition((SPIN_SIZE[0] - staticSprite.b()) / 2,
                (SPIN_SIZE[1] - staticSprite.c()) / 2);
        viewport.attachChild(staticSprite);
        
        initBubbles(aMainBubbleType);
        
        // For a 62-pixel bubble, x is (116 - 62) / 2 = 27 and y is -62 - 29 = -91, which keeps the
        // main bubble above the window until the reveal slide.
        bubbleGroup.setPosition((SPIN_SIZE[0] - 62) / 2,
                -62 - halfSize / 2);
        viewport.attachChild(bubbleGroup);
        
        viewport.setPosition(BUBBLE_OFFSET[0], BUBBLE_OFFSET[1]);
        attachChild(viewport);
        
        frameSprite = new Sprite(0, 0, 238, 238, BubbleApplication.getTextureRegion("spin_frame.png"));
        attachChild(frameSprite);
        
        z = frameSprite.b();
        A = frameSprite.c();
        
        // elapsed is still 0 here, so only the scrolling strip is shown at first.
        updateVisibility();
    }
    
    private void initBubbles(int aMainBubbleType)
    {
        // An index is drawn even when aMainBubbleType is given, because the neighbour bubble is
        // always chosen from this index.
        int mainBubbleIndex = randomBubbleIndex();
        if (aMainBubbleType == -1)
        {
            mainBubble = bubblePool.obtain(bubbleTypes[mainBubbleIndex].getId());
        }
        else
        {
            mainBubble = bubblePool.obtain(aMainBubbleType);
        }
        AndLog.b("BubbleSpinDialog", "create main bubble is " + mainBubble);
        mainBubble.setPosition(0, 0);
        
        // Evaluates to 58 + 62 = 120, which places the neighbour bubble below the main one inside
        // the group.
        float nextY = -0 + (halfSize + 62) + 0;
        
        int nextIndex;
        // Wraps around, so index 0 takes the last type as its neighbour.
        if (mainBubbleIndex == 0)
        {
            nextIndex = bubbleTypes.length - 1;
        }
        else
        {
            nextIndex = mainBubbleIndex - 1;
        }
        nextBubble = bubblePool.obtain(bubbleTypes[nextIndex].getId());
        nextBubble.setPosition(0, nextY);
        
        bubbleGroup.attachChild(mainBubble);
        bubbleGroup.attachChild(nextBubble);
    }
    
    private org.anddev.andengine.engine.handler.a createUpdateHandler(final IntResultListener listener)
    {
        return new org.anddev.andengine.engine.handler.a()
        {
            @Override
            public void c_(float aSecondsElapsed)
            {
                elapsed += aSecondsElapsed;
                
                if (elapsed < 3)
                {
                    // scroll
                    
                    float nextY = scrollSprite.getY() + spinSpeed;
                    // When the strip's top edge reaches 0, it jumps back to its start position, so
                    // the scroll loops.
                    if (nextY >= 0)
                    {
                        nextY = SPIN_SIZE[1] - scrollSprite.c();
                    }
                    scrollSprite.setPosition(scrollSprite.getX(), nextY);
                }
                else
                {
                    O();
                    updateVisibility();
                    
                    // The group slides by 62 + 58 = 120 over 0.5 s, from y -91 to 29, which brings
                    // the main bubble into the window and pushes the neighbour to 149, below it.
                    // The sound stops when the slide ends. After a further one-second delay the
                    // dialog is dismissed and then the main bubble's type is delivered.
                    bubbleGroup.registerEntityModifier(new SequenceEntityModifier(
                            new MoveYModifier(0.5f, bubbleGroup.getY(), bubbleGroup.getY() + 62 + halfSize, 
                                new EntityModifierAdapter()
                                {
                                    @Override
                                    public void a(IModifier pModifier, org.anddev.andengine.entity.a pItem)
                                    {
                                        BubbleApplication.stopSound("turnplate_1.ogg");
                                    }
                                }),
                            new DelayModifier(1, new EntityModifierAdapter()
                                    {
                                        @Override
                                        public void a(IModifier pModifier, org.anddev.andengine.entity.a pItem)
                                        {
                                            BubbleSpinDialog.this.dismiss();
                                            listener.onResult(mainBubble.getType());
                                        }
                                    }
                                    )));
                }
            }
            
            @Override
            public void l_() {}
        };
    }
    
    private int randomBubbleIndex()
    {
        return RandomUtil.randomWeightedIndex(GameConstants.SPECIAL_BUBBLE_COUNTS);
    }
    
    final void updateVisibility()
    {
        if (elapsed < 3)
        {
            scrollSprite.setVisible(true);
            staticSprite.setVisible(false);
            bubbleGroup.setVisible(false);
        }
        else
        {
            scrollSprite.setVisible(false);
            staticSprite.setVisible(true);
            bubbleGroup.setVisible(true);
        }
    }
    
    private void recycleBubbles()
    {
        AndLog.b("BubbleSpinDialog", "spin animation recycle, main bubble is " + mainBubble);
        // Detaching and recycling are queued onto the engine's update thread, so the group's
        // children are not removed in the middle of the current update pass.
        BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable()
        {
            @Override
            public void run()
            {
                bubbleGroup.detachChild(mainBubble);
                bubbleGroup.detachChild(nextBubble);
                
                bubblePool.recycle(mainBubble);
                bubblePool.recycle(nextBubble);
            }
        });
    }
    
    public void spin(final IntResultListener listener)
    {
        // The sound loops until the reveal slide stops it.
        BubbleApplication.playSound("turnplate_1.ogg", true);
        registerUpdateHandler(createUpdateHandler(listener));
        super.a(BubbleApplication.getInstance().getCamera());
    }
    
    @Override
    public void dismiss()
    {
        // The base dismissal runs before the bubbles are queued for recycling.
        super.dismiss();
        recycleBubbles();
    }
}
