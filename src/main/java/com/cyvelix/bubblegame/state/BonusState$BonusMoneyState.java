package com.cyvelix.bubblegame.state;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.ext.AndLog;

/**
 * Timer handler that throws one coin bubble per tick until maxCount are thrown. It then hands over
 * to a chain of wait, fruit-check and end states.
 */
class BonusState$BonusMoneyState extends StateTimerHandler {
        final BonusState bonusState;

        int thrownCount;

        public BonusState$BonusMoneyState(BonusState pBonusState, int pCount) {
            super(pBonusState);
            bonusState = pBonusState;

            maxCount = pCount;
            thrownCount = 0;
        }

        boolean birdRemoved = false;
        
        final int maxCount;

        @Override
        public void onTimePassed(TimerHandler pTimerHandler) {
            
            // The bird is removed only once, on the first tick.
            if (!birdRemoved) {
                AndLog.b("BonusState", "remove bird!");
                bonusState.game.getBirdWorld().removeBird();
                birdRemoved = true;
            }
            
            AndLog.b("BonusState", "3星额外金钱奖励！");
            
            // The comparison uses the post-increment. With pCount = 3, ticks 1 to 3 throw and tick
            // 4 switches handlers. With pCount = 0, it switches on the first tick.
            if (thrownCount++ < maxCount) {
                bonusState.throwBonusCoinBubble();
            } else {
                // This replaces the active handler, so no more coins are thrown. The chain always
                // ends in BonusEndState.
                bonusState.activeHandler = new GameState$TimeSpanState(bonusState, 4, new GameState$CheckFruitFallingOverState(bonusState, new GameState$TimeSpanState(bonusState, 2, new BonusEndState(
                        bonusState))));
            }
        }
    }
