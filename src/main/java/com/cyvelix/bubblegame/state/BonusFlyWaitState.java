/*
 * Drains the bubbles left over from the bonus phase. While the bubble algorithm still counts any,
 * each tick throws one more. After that it chains a two-second pause, a wait for falling fruit,
 * and then BonusScoreState.
 */
package com.cyvelix.bubblegame.state;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.ext.AndLog;

class BonusFlyWaitState extends StateTimerHandler {
  final BonusState owner;

  BonusFlyWaitState(final BonusState owner) {
    super(owner);
    this.owner = owner;
  }

  @Override
  public void onTimerFired(TimerHandler pTimerHandler) {
    if (owner.game.getBubbleAlgorithm().getBubbleCount() > 0) {
      AndLog.b("BonusState", "发射尚未打完的泡泡！");
      owner.throwBonusBubble();
      return;
    }
    owner.activeHandler = owner.new TimeSpanState(2f, owner.new CheckFruitFallingOverState(
        new BonusScoreState(owner)));
  }
}
