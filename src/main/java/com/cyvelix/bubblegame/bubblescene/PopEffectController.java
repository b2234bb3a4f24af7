/*
 * Reacts to bubble events with sounds and banner sprites. Launching, sticking and popping play a
 * sound through the sound loader. Popping and falling also choose one of three banners by how many
 * bubbles took part and pass it to the game's playPopAnimation. After falls, checkGoodJob counts
 * nut bubbles among the fallen indices and may show the scene's good-job message. The six banner
 * sprites are built once in the constructor and reused for every event.
 */
package com.cyvelix.bubblegame.bubblescene;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;

import java.util.Arrays;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.game.SoundLoader;

public class PopEffectController extends BubbleEventDispatcher.BubbleEventAdapter {

    private BubbleGame game;

    private final Sprite bigPopSprite;

    private final Sprite amazingPopSprite;

    private final Sprite megaPopSprite;

    private final Sprite bigDropSprite;

    private final Sprite amazingDropSprite;

    private final Sprite megaDropSprite;

    public PopEffectController(BubbleGame pGame) {
        super();
        this.game = pGame;

        // Each banner is given an explicit pixel size rather than taking one from its texture
        // region.
        bigPopSprite = new Sprite(0, 0, 287, 86, BubbleApplication.getTextureRegion("big_pop.png"));
        amazingPopSprite = new Sprite(0, 0, 478, 86, BubbleApplication.getTextureRegion("amazing_pop.png"));
        megaPopSprite = new Sprite(0, 0, 359, 86, BubbleApplication.getTextureRegion("mega_pop.png"));

        bigDropSprite = new Sprite(0, 0, 340, 86, BubbleApplication.getTextureRegion("big_drop.png"));
        amazingDropSprite = new Sprite(0, 0, 531, 86, BubbleApplication.getTextureRegion("amazing_drop.png"));
        megaDropSprite = new Sprite(0, 0, 412, 88, BubbleApplication.getTextureRegion("mega_drop.png"));
    }

    private SoundLoader getSoundLoader() {
        return BubbleApplication.getInstance().getSoundLoader();
    }

    private void checkGoodJob(int[] pFallingBubbles) {
        int countNut = 0;
        if (AndLog.debugEnabled) AndLog.b(getClass().getSimpleName(), "check and show good job! pFallingBubbles = "
            + Arrays.toString(pFallingBubbles));
        // The nut count must be positive and below this value. For example, with a progress of 3,
        // two nuts show the message while three or zero do not.
        int tankeFireCount = game.getGameOverProgress();
        for (int i : pFallingBubbles) {
            // Types are read from the algorithm's grid when the event arrives, so only indices
            // still holding a nut there are counted.
            if (game.getBubbleAlgorithm().getBubble(i) == BubbleType.nut.getId()) {
                countNut++;
            }
        }
        if (countNut > 0 && countNut < tankeFireCount) {
            // clear the old pop sprite.
            game.clearPopSprite();
            game.getScene().showGoodJob(null, 0.5f, 1.2f, 0.3f);
        }
    }

    @Override
    public void onBubbleLaunched(int pType, float pFingerAngle) {
        // Fire bubbles have their own launch sound; every other type shares throwing_bubble.ogg.
        if (pType == BubbleType.fire.getId()) {
            getSoundLoader().b("fire_bubble_launching.ogg");
        } else {
            getSoundLoader().b("throwing_bubble.ogg");
        }
    }

    @Override
    public void onBubbleStuck(int pIndex, int pType) {
        getSoundLoader().b("bubble_stick.ogg");
    }

    @Override
    public void onBubblesPopped(int[] pBubbles) {
        // pick the pop sound and the pop banner by the number of popped bubbles:
        // below 6 only the sound, 6~8 big pop, 9~14 amazing pop, 15 and more mega pop.
        String soundPath;
        if (pBubbles.length < 6) {
            soundPath = "bubble_pop.ogg";
        } else if (pBubbles.length < 9) {
            soundPath = "large_pop.ogg";
            game.playPopAnimation(bigPopSprite);
        } else if (pBubbles.length < 15) {
            // Nine or more pops share huge_pop.ogg and differ only in banner; for example, 10 pops
            // show the amazing banner and 20 the mega one.
            soundPath = "huge_pop.ogg";
            game.playPopAnimation(amazingPopSprite);
        } else {
            soundPath = "huge_pop.ogg";
            game.playPopAnimation(megaPopSprite);
        }
        getSoundLoader().b(soundPath);
    }

    @Override
    public void onBubblesFell(int[] pFallingBubbles, float pPointStartBubbleY) {
        // This event only checks for the good-job message; it plays no sound or banner.
        checkGoodJob(pFallingBubbles);
    }

    @Override
    public void onBubblesFalling(int[] pFallingBubbles, boolean pTankeFire) {
        super.onBubblesFalling(pFallingBubbles, pTankeFire);
        // The thresholds match the pop ones but use drop banners and play no sound; for example, 7
        // falling bubbles show bigDropSprite and 5 show nothing.
        if (pFallingBubbles.length < 6) {
            // do nothing.
        } else if (pFallingBubbles.length < 9) {
            game.playPopAnimation(bigDropSprite);
        } else if (pFallingBubbles.length < 15) {
            game.playPopAnimation(amazingDropSprite);
        } else {
            game.playPopAnimation(megaDropSprite);
        }

        checkGoodJob(pFallingBubbles);
    }
}
