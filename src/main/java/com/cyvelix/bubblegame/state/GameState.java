/*
 * Base for game states that own a repeating timer. The timer forwards every tick to whichever
 * StateTimerHandler is currently held in activeHandler. Handlers chain themselves by reassigning
 * activeHandler, so a state's steps advance only as outside code calls updateTimer. The two nested
 * handlers are generic links: one waits for the fruit world to empty and the other waits for
 * elapsed time, and each then hands over to its next handler.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleGame;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.ext.AndLog;

/**
 * 游戏状态
 * <p/>
 * 其中有定时器功能
 */
public abstract class GameState {
  protected final BubbleGame game;
  protected TimerHandler timer;
  protected StateTimerHandler activeHandler;

  public GameState(final BubbleGame game) {
    this.game = game;
    // createTimer calls the overridable getTimerInterval from this constructor, so a subclass
    // override runs before the subclass's own fields are set.
    this.timer = createTimer();
  }

  private TimerHandler createTimer() {
    final float interval = getTimerInterval();
    return new TimerHandler(interval, true, new org.anddev.andengine.engine.handler.timer.a() {
      @Override
      public void a(TimerHandler pTimerHandler) {
        // A null activeHandler drops the tick. A handler that never assigns a successor is called
        // again on every tick.
        if (activeHandler != null) {
          activeHandler.onTimerFired(pTimerHandler);
        }
      }
    });
  }

  public abstract void onEnter();

  public abstract void onUpdate(float pSecondsElapsed);

  public abstract void onExit();

  public void updateTimer(float pSecondsElapsed) {
    timer.c_(pSecondsElapsed);
  }

  public float getTimerInterval() {
    return 0.5f;
  }

  public abstract boolean isBlocking();

  public abstract boolean isTransient();

  public BubbleGame getGame() {
    return game;
  }

  /**
   * 发射一个泡泡后回调
   */
  public void onBubbleFired() {
  }

  public class CheckFruitFallingOverState extends StateTimerHandler {
    private final StateTimerHandler nextState;

    public CheckFruitFallingOverState(StateTimerHandler nextState) {
      super(GameState.this);
      this.nextState = nextState;
    }

    @Override
    public void onTimerFired(TimerHandler pTimerHandler) {
      AndLog.b("GameState", "检查水果是否落完!");
      // This is checked again on each tick until the fruit world is empty, with no time limit.
      if (GameState.this.game.getFruitWorld().isEmpty()) {
        AndLog.b("GameState", "水果已经落完!");
        GameState.this.activeHandler = nextState;

      }
    }
  }

  public class TimeSpanState extends StateTimerHandler {
    private final float duration;
    private final StateTimerHandler nextState;
    private float elapsed;

    public TimeSpanState(float duration, StateTimerHandler nextState) {
      super(GameState.this);
      this.duration = duration;
      this.nextState = nextState;
      elapsed = 0;
    }

    @Override
    public void onTimerFired(TimerHandler pTimerHandler) {
      elapsed += pTimerHandler.b();
      // The comparison is strictly greater. If each tick adds exactly a quarter of duration, the
      // handover happens on the fifth tick, not the fourth.
      if (elapsed > duration) {
        GameState.this.activeHandler = nextState;
      }
    }
  }
}
