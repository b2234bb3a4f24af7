/*
 * Time-limited fire mode. On enter it resets the bubbles, switches to the fire music and attaches
 * a hint and two fire walls to the top layer. updateTimer ends the mode after 30 seconds, or
 * earlier once the next bubble is not a fire bubble, and returns to CommonState. On exit it
 * restores the normal music, detaches the decorations on the update thread and burns off any fire
 * bubbles still queued.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.ui.FireWall;
import com.cyvelix.bubblegame.ui.OnFireHint;

public class OnFireState extends GameState {
  private float elapsed = 0;
  final OnFireHint hint = new OnFireHint();
  final FireWall leftWall;
  final FireWall rightWall;

  private int litBubbles;

  public OnFireState(BubbleGame game) {
    super(game);
    hint.setPosition(500, 1000);
    leftWall = new FireWall();
    leftWall.setPosition(0, 370);
    rightWall = new FireWall();
    rightWall.flip();
    rightWall.setPosition(680, 370);
  }

  private int remainingSeconds() {
    // The shown count is truncated. Elapsed 12.4 gives (int)(17.6 + 1) = 18, and elapsed 0 gives
    // 31.
    return (int) (30f - elapsed + 1);
  }

  @Override
  public void onEnter() {
    litBubbles = 3;
    elapsed = 0;
    getGame().resetBubbles();
    BubbleApplication.getInstance().getMusicLoader().play("bg_on_fire.ogg", true);
    BubbleApplication.getInstance().getMusicLoader().pause("bg_music.ogg");
    game.getScene().getTopLayer().attachChild(hint);
    game.getScene().getTopLayer().attachChild(leftWall);
    game.getScene().getTopLayer().attachChild(rightWall);
    hint.setLitBubbles(this.litBubbles);

    BubbleApplication.getInstance().getSoundLoader().play("fire_wall.ogg");
  }

  @Override
  public void onUpdate(float pSecondsElapsed) {
    game.updateLaunch(pSecondsElapsed);
    hint.setLitBubbles(--litBubbles);
  }

  @Override
  public void onExit() {
    litBubbles = 0;
    getGame().getScene().getLauncher().resetBubble();
    BubbleApplication.getInstance().getMusicLoader().pause("bg_on_fire.ogg");
    BubbleApplication.getInstance().getMusicLoader().playMusic("bg_music.ogg", true);
    // The three entities are detached on the engine's update thread rather than directly in this
    // call.
    BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {
      @Override
      public void run() {
        hint.detachSelf();
        leftWall.detachSelf();
        rightWall.detachSelf();
      }
    });

    // 把其余火焰泡泡都烧掉
    while (game.getBubbleAlgorithm().peekBubble() == BubbleType.fire.getId()) {
      game.getBubbleAlgorithm().nextBubble();
      game.flushEvents();
    }
  }

  @Override
  public void updateTimer(float pSecondsElapsed) {
    super.updateTimer(pSecondsElapsed);
    elapsed += pSecondsElapsed;

    // 火焰到期了，把其余火焰泡泡都烧掉
    if (elapsed > 30f) {
      while (game.getBubbleAlgorithm().peekBubble() == BubbleType.fire.getId()) {
        game.getBubbleAlgorithm().nextBubble();
        game.flushEvents();
      }

      // The return skips the check below, which would otherwise set CommonState a second time once
      // the fire bubbles are gone.
      game.setState(new CommonState(game));
      return;
    }

    // Any non-fire bubble at the head ends the mode early. Otherwise the hint's count is refreshed
    // on each timer update.
    if (game.getBubbleAlgorithm().peekBubble() != BubbleType.fire.getId()) {
      game.setState(new CommonState(game));
    } else {
      hint.setCount(remainingSeconds());
    }
  }

  @Override
  public boolean isBlocking() {
    return true;
  }

  @Override
  public boolean isTransient() {
    return false;
  }

  @Override
  public void onBubbleFired() {
    // When litBubbles equals 3 at firing time, three bubbles are taken from the algorithm and the
    // mode ends. Otherwise the hint's counter goes up by one.
    if (litBubbles == 3) {
      for (int i = 0; i < 3; ++i) {
        game.getBubbleAlgorithm().nextBubble();
      }
      game.setState(new CommonState(game));
      return;
    }
    hint.setLitBubbles(++litBubbles);
  }
}
