/*
 * Decides whether the bonus phase pays extra money by comparing the current score with the stored
 * best for this level. That stored best is read before LevelPassedState saves the new result.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.data.LevelInfoDao;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.ext.AndLog;

/**
 * 奖励积分
 */
class BonusScoreState extends StateTimerHandler {
  final BonusState owner;

  BonusScoreState(final BonusState owner) {
    super(owner);
    this.owner = owner;
  }

  @Override
  public void onTimerFired(TimerHandler pTimerHandler) {
    final int oldMaxScore = LevelInfoDao.getScore(owner.game.getLevelId());
    final boolean newRecord = owner.game.getScore() > oldMaxScore;
    final int starCount = owner.game.getStarCount();
    if (AndLog.debugEnabled) {
      AndLog.b("BonusState", "history maxScore is " + oldMaxScore + ", current score="
          + owner.game.getScore() + ", new record = " + newRecord + ",startCount="
          + starCount);
    }
    // Money needs three or more stars and a strictly higher score. For example, 3 stars and 1200
    // against a stored 1200 is not a record, so this goes straight to BonusEndState.
    if (starCount >= 3 && newRecord) {
      if (AndLog.debugEnabled) {
        AndLog.b("BonusState", "Bonus money!");
      }
      owner.game.playPopAnimation(owner.recordSprite);
      // 金币奖励奖励等待动画播放完毕
      owner.activeHandler = owner.new TimeSpanState(1.5f, owner.new BonusMoneyState(20));
    } else {
      if (AndLog.debugEnabled) {
        AndLog.b("BonusState", "No Bonus money!");
      }
      // 没有奖励，则直接跳过分数动画的播放，进入下一个阶段
      owner.activeHandler = new BonusEndState(owner);
    }
  }
}
