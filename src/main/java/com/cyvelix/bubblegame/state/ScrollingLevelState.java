/*
 * Scrolls the bubble sprite batch to y 85, holds it there briefly and scrolls it back, then hands
 * control to CommonState. onEnter starts this at once, the state does no per-frame work, and it
 * reports itself as blocking.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.bubblescene.BubbleSpriteBatch;
import com.cyvelix.game.util.FloatUtil;

import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * 卷动小关中
 *
 */
public class ScrollingLevelState extends GameState {
  public ScrollingLevelState(final BubbleGame game) {
    super(game);
  }

  private void scrollToLevel() {
    final BubbleSpriteBatch bubbleSpriteBatch = this.game.getScene().getSpriteBatch();
    final float y = 85 - bubbleSpriteBatch.getY();
    // The scroll is skipped, with an immediate switch to CommonState, when
    // FloatUtil.nearlyEquals(y, 0.1f) holds.
    if (!FloatUtil.nearlyEquals(y, 0.1f)) {
      // Moves at 200 units per second. For example, a batch at y -315 travels 85 - (-315) = 400
      // units, which takes 2 s each way.
      final float duration = y / 200;
      // 记住原始的y坐标
      final float origY = bubbleSpriteBatch.getY();
      final MoveYModifier modifierUp = new MoveYModifier(duration, origY, 85);
      final MoveYModifier modifierDown = new MoveYModifier(duration, 85, origY);
      final DelayModifier delayModifier = new DelayModifier(2);
      // Only the b callback acts, switching to CommonState. It is attached to the whole sequence
      // rather than to any single move.
      final org.anddev.andengine.entity.modifier.b listener = new org.anddev.andengine.entity.modifier.b() {
        @Override
        public void a(IModifier pModifier, org.anddev.andengine.entity.a pItem) {
        }

        @Override
        public void b(IModifier pModifier, org.anddev.andengine.entity.a pItem) {
          game.setState(new CommonState(game));
        }
      };
      // Runs up to 85, waits 2 s, then returns to the original y. In the 400-unit example that is
      // 6 s in total.
      final SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(
          listener, modifierUp, delayModifier, modifierDown);
      bubbleSpriteBatch.registerEntityModifier(sequenceModifier);
    } else {
      AndLog.b("ScrollingLevelState", "没有必要scroll level");
      game.setState(new CommonState(game));
    }
  }

  @Override
  public void onEnter() {
    scrollToLevel();
  }

  @Override
  public void onUpdate(float pSecondsElapsed) {
  }

  @Override
  public void onExit() {
  }

  @Override
  public boolean isBlocking() {
    return true;
  }

  @Override
  public boolean isTransient() {
    return false;
  }
}
