/*
 * Shows a strip of prize bubbles the player can tap, a number with the game's bubble count, and a
 * preview of the second queued bubble that swaps when tapped. start() spawns the prize bubbles,
 * draws the number and starts a repeating eight-second timer that replays a shine effect over each
 * bubble still in the strip. Taps act only while game.getState().isBlocking() is true. Removing a
 * sprite (dropping its touch area, detaching it, recycling it to the pool) is always deferred to
 * the update thread through runOnUpdateThread. prizeBubbles is the shared record of which prize
 * bubbles are still available.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.bubble.Bubble;
import com.cyvelix.bubblegame.bubble.BubbleTapListener;
import com.cyvelix.bubblegame.prize.BubblePrizeUtil;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.ext.NumberEntity;

public class BubblePrizeHud extends AndviewContainer {

    /**
     * The count is placed inside the box starting at numberOffset, shifted by half the difference
     * between numberSize and the entity's own b() and c().
     */
    public static final float[] numberOffset = {
            140f, 55f
    };

    public static final float[] numberSize = {
            48f, 34f
    };

    public static final float[] secondBubblePosition = {
            72f, 54f
    };

    /**
     * There are three fixed slots, so getSlotX accepts only indices 0 to 2; a fourth prize would
     * throw ArrayIndexOutOfBoundsException in spawnPrizeBubbles.
     */
    public static final float[] slotX = {
            237f, 312f, 387f
    };

    /**
     * Holds only bubbles still available. onBubbleTouched removes them, and animateBubbleAt checks
     * membership before animating one.
     */
    final ArrayList<Bubble> prizeBubbles = new ArrayList<Bubble>();

    private final NumberEntity numberEntity;

    final BubbleGame game;

    /**
     * Null when the algorithm reports no second bubble (-1). A new sprite replaces it on every
     * updateNumber call.
     */
    private Bubble secondBubble;

    private BubbleTapListener secondBubbleListener = new BubbleTapListener() {

        @Override
        public void onTap() {
            // Checked at tap time, so a tap while the state is not blocking does nothing.
            if (game.getState().isBlocking()) {
                game.trySwapBubble();
            }
        }
    };

    public BubblePrizeHud(BubbleGame aGame) {
        game = aGame;

        final Sprite bgSprite = new Sprite(0f, 0f, 455f, 101f,
                BubbleApplication.getInstance().getTextureLoader().getTextureRegion("prize_bg.png"));
        attachChild(bgSprite);

        this.z = bgSprite.b();
        this.A = bgSprite.c() - 10f;

        this.numberEntity = new NumberEntity(20f, 26f,
                BubbleApplication.loadTiledTexture("number_1.png", 10, 1), BubbleApplication.digits);
        attachChild(numberEntity);
    }

    private void onBubbleTouched(final Bubble bubble) {
        // Nothing happens unless the game is ready and the bubble is still unused. The prize count
        // drops and the bubble leaves the list at once, but the touch area, detaching and
        // recycling are deferred into a Runnable.
        if (game.getState().isBlocking() && prizeBubbles.remove(bubble)) {
            BubbleApplication.playSound("tap.ogg");
            game.reloadBubble(bubble.getType());
            BubblePrizeUtil.decrementPrizeNumber();
            BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {

                @Override
                public void run() {
                    removeTouchArea(bubble);
                    detachChild(bubble);
                    BubbleApplication.getInstance().getSpritePool().recycle(bubble);
                }
            });
        }
    }

    private void animateBubbleAt(final int index) {
        // The bubble is taken when the Runnable is scheduled; one tapped away before it runs is
        // skipped.
        final Bubble prizeBubble = prizeBubbles.get(index);
        BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                if (prizeBubbles.contains(prizeBubble)) {
                    prizeBubble.setVisible(false);

                    float[] sceneCoords = g(
                            prizeBubble.getX() + prizeBubble.b() / 2f,
                            prizeBubble.getY() + prizeBubble.c() / 2f);

                    game.getScene().getShineBatch()
                            .playEffect(sceneCoords[0], sceneCoords[1],
                                    124f, 124f,
                                    new org.anddev.andengine.entity.sprite.a() {

                                        @Override
                                        public void a(AnimatedSprite pAnimatedSprite) {
                                            prizeBubble.setVisible(true);
                                        }
                                    });
                }
            }
        });
    }

    /**
     * adjustX and adjustY subtract 31 on each axis. Slot 0 at 237 becomes 206, the second bubble
     * lands at 41, 23, and the prize row at 28.
     */
    public float getSlotX(int i) {
        return adjustX(slotX[i]);
    }

    /**
     * Changes only the sprite present now; refreshSecondBubble swaps in another sprite on each
     * updateNumber call.
     */
    public void setSecondBubbleEnabled(boolean enabled) {
        if (secondBubble != null) {
            secondBubble.setVisible(enabled);
        }
    }

    /**
     * Each call spawns another getPrizeNumber() bubbles and registers another timer.
     */
    public void start() {
        spawnPrizeBubbles();
        updateNumber();

        registerUpdateHandler(new TimerHandler(8f, true,
                new org.anddev.andengine.engine.handler.timer.a() {

                    @Override
                    public void a(TimerHandler pTimerHandler) {
                        // The size is read on every tick, so bubbles already tapped away are not
                        // animated.
                        for (int i = 0; i < prizeBubbles.size(); i++) {
                            animateBubbleAt(i);
                        }
                    }
                }));
    }

    /**
     * Also rebuilds the second-bubble preview, which keeps the count and the preview in step after
     * each queue change.
     */
    public void updateNumber() {
        numberEntity.a(game.getBubbleAlgorithm().getBubbleCount());
        numberEntity.setPosition(
                numberOffset[0] + (numberSize[0] - numberEntity.b()) / 2f,
                numberOffset[1] + (numberSize[1] - numberEntity.c()) / 2f);

        refreshSecondBubble();
    }

    public float getSecondBubbleX() {
        return adjustX(secondBubblePosition[0]);
    }

    public float getSecondBubbleY() {
        return adjustY(secondBubblePosition[1]);
    }

    public float getPrizeRowY() {
        return adjustY(59f);
    }

    private float adjustX(float x) {
        return x - 31f;
    }

    private float adjustY(float y) {
        return y - 31f;
    }

    private void refreshSecondBubble() {
        AndLog.b("BubblePrizeHud", "set second bubble!");

        // -1 means there is no second bubble; the field is then set to null and nothing new is
        // attached.
        final int newSecondType = game.getBubbleAlgorithm().peekSecondBubble();

        // The old bubble is kept so the new one is attached first; the old one is removed, loses
        // its touch area and is recycled later in a Runnable.
        final Bubble existingSecondSprite = secondBubble;

        if (newSecondType != -1) {
            // A new pool sprite is taken on every refresh, even when the type has not changed.
            secondBubble = BubbleApplication.getInstance().getSpritePool().obtain(newSecondType, 1.1f);
            secondBubble.setPosition(
                    getSecondBubbleX(),
                    getSecondBubbleY());
            attachChild(secondBubble);
            a((org.anddev.andengine.entity.scene.c) secondBubble);
            secondBubble.setAttachHandler(secondBubbleListener);
        }
        else {
            secondBubble = null;
        }

        if (existingSecondSprite != null) {
            BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {

                @Override
                public void run() {
                    // 去 remove!
                    AndLog.b("BubblePrizeHud", "remove second bubble sprite!sprite=" + existingSecondSprite);
                    removeTouchArea(existingSecondSprite);
                    existingSecondSprite.detachSelf();
                    BubbleApplication.getInstance().getSpritePool().recycle(existingSecondSprite);
                }
            });
        }
    }

    /**
     * Assumes prizeBubbles starts empty: index i picks both the slot and the bubble that
     * animateBubbleAt(i) reads through prizeBubbles.get(i).
     */
    private void spawnPrizeBubbles() {
        final float y = getPrizeRowY();
        BubbleType prizeType;
        for (int i = 0; i < BubblePrizeUtil.getPrizeNumber(); i++) {
            // Each slot draws its own random type from the level's colour types.
            prizeType = BubblePrizeUtil.pickRandomPrize(game.getLevelData().getColorTypes());

            final Bubble prizeBubble = BubbleApplication.getInstance().getSpritePool().obtain(prizeType.getId());
            prizeBubbles.add(prizeBubble);
            prizeBubble.setScale(0.8f);
            prizeBubble.setPosition(getSlotX(i), y);

            prizeBubble.setAttachHandler(new BubbleTapListener() {

                @Override
                public void onTap() {
                    onBubbleTouched(prizeBubble);
                }
            });

            a((org.anddev.andengine.entity.scene.c) prizeBubble);
            attachChild(prizeBubble);
            animateBubbleAt(i);
        }
    }
}
