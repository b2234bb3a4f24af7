/*
 * Runs a burst of automatic launches for a swarm attack. start sets active, and the repeating
 * 0.3-second timer owned here calls disturb while active. Each call may re-aim at random and may
 * launch, counting successful launches down from three. When the count runs out or the grid has no
 * bubbles, stopDisturb advances every hive bubble's block counter, and reset returns the handler
 * to inactive with three launches.
 */
package com.cyvelix.bubblegame.bubblescene;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.bubble.Bubble;
import com.cyvelix.bubblegame.bubble.HiveBubble;
import com.cyvelix.game.util.RandomUtil;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.ext.AndLog;

public class SwarmAtkHandler implements org.anddev.andengine.engine.handler.a {

    /**
     * Successful launches left in the current attack; failed launches do not count.
     */
    private int remaining = 3;

    boolean active = false;

    private final BubbleGame bubbleGame;

    private final TimerHandler timer;

    public SwarmAtkHandler(final BubbleGame pGame) {
        super();
        this.bubbleGame = pGame;
        this.timer = new TimerHandler(0.3f, true, new org.anddev.andengine.engine.handler.timer.a() {

            @Override
            public void a(TimerHandler pTimerHandler) {
                // The timer keeps ticking while the handler is inactive; this flag alone decides
                // whether anything happens.
                if (active) {
                    disturb();
                }
            }
        });
    }

    private void reset() {
        active = false;
        remaining = 3;
    }

    /**
     * <pre>
     * disturb
     * </pre>
     */
    final void disturb() {
        final int bubblecount = bubbleGame.getBubbleAlgorithm().getBubbleCount();
        // An empty grid ends the attack at once, even with launches left.
        if (bubblecount <= 0) {
            AndLog.b(getClass().getSimpleName(), "There is no more bubble ,cancel swarm atk!");
            stopDisturb();
            return;
        }

        // swarm bubble always have 90% of chance to 'update angle'
        if (RandomUtil.chancePercent(90)) {
            // A random aim between -1.0471976 and 1.0471976 goes to updateAim; the launch below
            // uses getSwingAngle rather than this value directly.
            float newangle = RandomUtil.randomFloat(-1.0471976f, 1.0471976f);
            bubbleGame.updateAim(newangle);
        }
        // and has 65% of chance to execute the 'launching'
        if (RandomUtil.chancePercent(65)) {
            int result = bubbleGame.launchBubble(bubbleGame.getSwingAngle());
            // A negative result means no launch. The method returns with remaining, the hives and
            // active unchanged, so the next tick tries again.
            if (result >= 0) {
                // minus disturb count.
                remaining--;
                HiveBubble.releasing = true;
                AndLog.b(getClass().getSimpleName(),
                            "disturb launching!left count is " + remaining);
            } else {
                return;
            }

            // The live sprite array holds nulls for empty slots, and instanceof skips them. Only
            // hives whose freeze() returns true have their count increased.
            for (Bubble bubble : bubbleGame.getScene().getSpriteBatch().getBubbles()) {
                if (bubble instanceof HiveBubble) {
                    HiveBubble hb = (HiveBubble) bubble;
                    if (hb.freeze()) {
                        hb.increaseCount();
                    }
                }
            }
            if (remaining <= 0) {
                stopDisturb();
            }
        }
    }

    private void stopDisturb() {
        AndLog.b(getClass().getSimpleName(), "stop disturb!");
        for (Bubble bubble : bubbleGame.getScene().getSpriteBatch().getBubbles()) {
            if (bubble instanceof HiveBubble) {
                HiveBubble hb = (HiveBubble) bubble;
                hb.advanceBlockCounter(bubbleGame);
            }
        }
        // reset restores three launches, so a later start begins a full attack.
        reset();
    }

    public void start() {
        this.active = true;
    }

    @Override
    public void c_(float pSecondsElapsed) {
        timer.c_(pSecondsElapsed);
    }

    @Override
    public void l_() {
        timer.l_();
    }
}
