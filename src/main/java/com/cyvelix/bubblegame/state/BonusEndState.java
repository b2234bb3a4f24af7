/*
 * Final step of the bonus phase. On its first timer tick it pauses the background music and shows
 * the good-job animation, and the animation's a callback moves the game to LevelPassedState. The
 * started flag turns every later tick into a no-op while the owner's timer keeps firing.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * 奖励结束
 */
class BonusEndState extends StateTimerHandler {
  final BonusState owner;
  private boolean started = false;

  BonusEndState(final BonusState owner) {
    super(owner);
    this.owner = owner;
  }

  @Override
  public void onTimerFired(TimerHandler pTimerHandler) {
    if (started) {
      return;
    }
    started = true;
    BubbleApplication.getInstance().getMusicLoader().pause("bg_music.ogg");
    owner.game.getScene().showGoodJob(new EntityModifierAdapter() {
      @Override
      public void a(IModifier pModifier, org.anddev.andengine.entity.a pItem) {
        owner.game.setState(new LevelPassedState(owner.game));
      }
    }, 0.7f, 2f, 0.5f);
  }
}
