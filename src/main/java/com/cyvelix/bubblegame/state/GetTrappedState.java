/*
 * Handles the player getting trapped. After half a second a panel slides up offering an escape for
 * a price, with a 30-second countdown. Buying fetches the current money asynchronously and then
 * either shows a not-enough-money dialog or pays, returns to CommonState and adds a shot. Closing
 * the panel, or the countdown reaching zero, sends the game to GameOverState. updateTimer is
 * overridden to drive only the countdown, so the inherited activeHandler chain never ticks in this
 * state.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.PurchaseEvent;
import com.cyvelix.bubblegame.PurchaseTracker;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.ui.GameStatePanel;
import com.cyvelix.bubblegame.ui.dialog.ActionListener;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog;

import java.util.HashMap;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.CameraSceneWrapper;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.ext.ClickListener;

public class GetTrappedState extends GameState {

  /**
   * Seconds shown on the panel. The count drops once per countdown tick, and only while the
   * panel's scene is on top.
   */
  private int secondsLeft = 30;
  /**
   * Repeats once per second and is advanced only from the overridden updateTimer.
   */
  private final org.anddev.andengine.engine.handler.timer.TimerHandler countdownTimer = new org.anddev.andengine.engine.handler.timer.TimerHandler(
      1f, true, new org.anddev.andengine.engine.handler.timer.a() {
        @Override
        public void a(org.anddev.andengine.engine.handler.timer.TimerHandler pTimerHandler) {
          tickCountdown();
        }
      });
  final GameStatePanel panel;
  final Scene scene;

  public GetTrappedState(final BubbleGame game) {
    super(game);
    // The price is fixed once, from the level and the shot count, and that same value is later
    // checked against the player's money and charged.
    final int price = BubbleApplication.getInstance().getPriceCalculator()
        .getEscapePrice(this.game.getLevelId(), this.game.getShots());
    panel = new GameStatePanel(BubbleApplication.getInstance()
        .getString(R.string.get_trapped_body), BubbleApplication.getInstance().getString(
        R.string.get_trapped_title), price, new AndButton3.OnClickListener() {
      @Override
      public void onClick(AndButton3 pPanelButton) {
        BubbleApplication.playSound("tap.ogg");
        BillingFacade.getInstance().getCurrentMoney(new Billing.GetCurrentMoneyFinishedListener() {
          @Override
          public void onMoneyFetched(int money) {
            // Money equal to the price is enough. For example, 50 coins against a price of 50 buys
            // the escape.
            if (money < price) {
              if (AndLog.debugEnabled) {
                AndLog.b("GetTrappedState", "not enough money");
              }
              // The dialog's action is empty, so the trap panel stays as it was.
              new NotEnoughMoneyDialog(new ActionListener() {
                @Override
                public void onAction() {
                }
              }).showDialog();
              return;
            }
            if (AndLog.debugEnabled) {
              AndLog.b("GetTrappedState", "buy success");
            }
            escapeWithMoney(price);
          }
        });
      }
    }, new ClickListener() {
      @Override
      public void onClick() {
        BubbleApplication.playSound("tap.ogg");
        closePanel();
      }
    });
    panel.setNumber(secondsLeft);
    Camera camera = BubbleApplication.getInstance().getEngine().getCamera();
    // Centres the panel on the camera along both axes.
    float left = (camera.getWidth() - panel.getPanelWidth()) / 2.0f;
    float top = (camera.getHeight() - panel.getPanelHeight()) / 2.0f;
    this.scene = new CameraSceneWrapper(panel, null, camera, left, top);
    org.anddev.andengine.entity.scene.c[] buttons = panel.getButtons();
    // Each panel button is registered as a touch area of the wrapping scene so that its click
    // listener can receive taps.
    for (int i = 0, size = buttons.length; i < size; ++i) {
      scene.registerTouchArea(buttons[i]);
    }
  }

  private void escapeWithMoney(int price) {
    AndLog.b("GetTrappedState", "escape succeed!");
    BillingFacade.getInstance().costMoney(price);
    // The state switches before the panel scene is popped and the shot is added. The bubble-count
    // check below may replace CommonState at once.
    game.setState(new CommonState(game));
    BubbleApplication.getInstance().getMusicLoader().playMusic("bg_music.ogg", true);
    scene.back();
    game.incrementShots();

    HashMap<String, String> map = new HashMap<String, String>();
    map.put("level", String.valueOf(game.getLevelId()));
    map.put("money", String.valueOf(price));
    BubbleApplication.getInstance().getAnalysisTool()
        .onEvent(BubbleApplication.getInstance(), "EVENT_ESCAPE_FROM_TRAP", map);
    // 购买行为跟踪
    PurchaseTracker.getInstance().recordEvent(PurchaseEvent.escape, price);

    // With no bubbles left after escaping, the game moves straight on to BuyExtraBubbleState.
    if (game.getBubbleAlgorithm().getBubbleCount() <= 0) {
      game.setState(new BuyExtraBubbleState(game));
    }
  }

  final void tickCountdown() {
    // Time stands still while any other scene sits above the panel's scene.
    if (BubbleApplication.getInstance().getSceneManager().getTopScene() != scene) {
      if (AndLog.debugEnabled) {
        AndLog.b("GetTrappedState", "Current scene is not on Top!Do not count down!");
      }
      return;
    }
    --secondsLeft;
    AndLog.b("GetTrappedState", "check count down!mleftsecond=" + secondsLeft);
    // Reaching zero closes the panel exactly as the close button does. Starting from 30, the
    // thirtieth counted tick ends the level.
    if (secondsLeft <= 0) {
      closePanel();
    } else {
      panel.setNumber(secondsLeft);
    }
  }

  @Override
  public void onEnter() {
    BubbleApplication.getInstance().getMusicLoader().pause("bg_music.ogg");
    BubbleApplication.getInstance().getSoundLoader().play("squirrel_hurt.ogg");
    // The panel appears half a second after the hurt sound and slides from y 1280 to its current y
    // over 0.6 s.
    BubbleApplication.getInstance().runAfterSeconds(0.5f, new Runnable() {
      @Override
      public void run() {
        BubbleApplication.getInstance().getSceneManager().setChildScene(scene, false, false, true);
        MoveYModifier modifier = new MoveYModifier(0.6f, 1280f,
            panel.getY(), new EntityModifierAdapter() {
              @Override
              public void a(IModifier pModifier, org.anddev.andengine.entity.a pItem) {
              }
            }, org.anddev.andengine.util.modifier.a.c.a());
        panel.registerEntityModifier(modifier);
      }
    });
  }

  @Override
  public void onUpdate(float pSecondsElapsed) {
  }

  @Override
  public void onExit() {
  }

  @Override
  public void updateTimer(float pSecondsElapsed) {
    // Only the countdown advances here. The inherited timer, and with it activeHandler, is not
    // driven in this state.
    countdownTimer.c_(pSecondsElapsed);
  }

  protected void closePanel() {
    AndLog.b("GetTrappedState", "close panel!");
    // 关卡失败跟踪
    BubbleApplication
        .getInstance()
        .getAnalysisTool()
        .onEvent(BubbleApplication.getInstance(), "EVENT_LEVEL_FAILED",
            String.valueOf(game.getLevelId()));
    // The panel scene is popped before the switch to GameOverState.
    scene.back();
    game.setState(new GameOverState(game));
  }

  @Override
  public boolean isBlocking() {
    return false;
  }

  @Override
  public boolean isTransient() {
    return false;
  }
}
