/*
 * Game state offering a paid continue on a modal panel, with a 30-second countdown and a price
 * computed from the level id and the current combo. Buying fetches the balance through a callback,
 * and when it covers the price adds a bonus of 10, charges the price and returns to CommonState.
 * Closing, or letting the countdown reach zero, logs a failed level and moves to GameOverState.
 * The countdown advances only through updateTimer, and only while the panel scene is on top.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.PurchaseEvent;
import com.cyvelix.bubblegame.PurchaseTracker;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.ui.GameStatePanel;
import com.cyvelix.bubblegame.ui.dialog.ActionListener;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog;

import java.util.HashMap;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.CameraSceneWrapper;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.ext.ClickListener;

public class BuyExtraBubbleState extends GameState {
	/**
	 * Starts at 30 and drops by one per counted tick; the panel closes when it reaches 0.
	 */
	private int secondsLeft = 30;

	/**
	 * Repeating one-second timer; in this class it gets elapsed time only from updateTimer.
	 */
	private final TimerHandler countDownTimer = new TimerHandler(1f, true,
			new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					onCountDown();
				}
			});

	private final GameStatePanel panel;
	private final Scene panelScene;

	public BuyExtraBubbleState(BubbleGame pBubbleGame) {
		super(pBubbleGame);

		// The price is fixed at construction; the balance check and onBuySucceed both use this
		// same value.
		final int price = BubbleApplication.getInstance().getPriceCalculator().calculatePrice(pBubbleGame.getLevelId(), pBubbleGame.getCombo());
		panel = new GameStatePanel(BubbleApplication.getInstance().getString(R.string.buy_bubble_game_out), BubbleApplication.getInstance().getString(R.string.buy_bubble_desc), price, new AndButton3.OnClickListener() {

			@Override
			public void onClick(org.anddev.andengine.ext.widget.AndButton3 pButton) {
				BubbleApplication.playSound("tap.ogg");

				// The balance arrives asynchronously. Below the price, a NotEnoughMoneyDialog with
				// an empty action is shown and the panel stays open; otherwise the purchase
				// completes. Example: with price 50, money 49 shows the dialog and money 50 buys.
				BillingFacade.getInstance().getCurrentMoney(new Billing.GetCurrentMoneyFinishedListener() {

					@Override
					public void onMoneyFetched(int money) {
						if (money < price) {
							if (AndLog.debugEnabled)
								AndLog.b("BuyExtraBubbleState", "not enough money");

							new NotEnoughMoneyDialog(new ActionListener() {

								@Override
								public void onAction() {
								}
							}).showDialog();
						} else {
							if (AndLog.debugEnabled)
								AndLog.b("BuyExtraBubbleState", "buy success");

							onBuySucceed(price);
						}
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

		final Camera camera = BubbleApplication.getInstance().getEngine().getCamera();
		// Centers the panel on the camera: x = (camera width - panel width) / 2, so a camera width
		// of 720 and a panel width of 600 give 60. The same rule applies to heights.
		panelScene = new CameraSceneWrapper(panel, null, camera, (camera.getWidth() - panel.getPanelWidth()) / 2, (camera.getHeight() - panel.getPanelHeight()) / 2);

		final org.anddev.andengine.entity.scene.c[] buttons = panel.getButtons();
		// Each button must be registered on the wrapper scene as a touch area to receive taps.
		for (final org.anddev.andengine.entity.scene.c b : buttons) {
			panelScene.registerTouchArea(b);
		}

	}

	final void onCountDown() {

		final Scene topScene = BubbleApplication.getInstance().getSceneManager().getTopScene();
		// Ticks are skipped while another scene is on top of the panel scene, so that time does
		// not count against the player.
		if (topScene != panelScene) {
			if (AndLog.debugEnabled)
				AndLog.b("BuyExtraBubbleState", "Current scene is not on Top!Do not count down!");
			return;
		}

		secondsLeft--;

		AndLog.b("BuyExtraBubbleState", "check count down!mleftsecond=" + secondsLeft);

		// Example: from 30, the thirtieth counted tick brings the value to 0 and closes the panel
		// instead of showing 0.
		if (secondsLeft <= 0) {
			closePanel();
		} else {
			panel.setNumber(secondsLeft);
		}
	}

	@Override
	public void onEnter() {
		BubbleApplication.getInstance().getMusicLoader().stopMusic("bg_music.ogg");
		BubbleApplication.getInstance().getSceneManager().setChildScene(panelScene, false, false, true);

		// Slides the panel from y 1280 to its own y over 0.6 seconds; the adapter's callback plays
		// the level-failed sound.
		panel.registerEntityModifier(new MoveYModifier(.6f, 1280, panel.getY(), new EntityModifierAdapter() {
			@Override
			public void a(final IModifier pModifier, final IEntity pItem) {
				BubbleApplication.getInstance().getSoundLoader().play("level_failed.ogg");
			}
		}, org.anddev.andengine.util.modifier.a.c.a()));
	}

	@Override
	public void onUpdate(float pSecond) {
	}

	protected void onBuySucceed(int price) {
		AndLog.b("BuyExtraBubbleState", "buy extra bubble succeed!");

		// Grants a bonus of 10 and raises the combo, which is one input of the price calculation,
		// before charging the price that was checked against the balance.
		game.addBonus(10);
		game.incrementCombo();
		BillingFacade.getInstance().costMoney(price);

		// Play resumes in CommonState, and the background music stopped in onEnter restarts in a
		// loop.
		game.setState(new CommonState(game));

		BubbleApplication.getInstance().getMusicLoader().play("bg_music.ogg", true);

		// 销毁当前的窗口
		panelScene.back();
		
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("Level", String.valueOf(game.getLevelId()));
		map.put("Price", String.valueOf(price));
		BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), "EVENT_BUY_EXTRA_BUBBLE_WHEN_FAILED", map);
		
		// The shared buy_another_bubbles event gets extra data 10, matching the bonus added above,
		// before it is recorded with the price.
		PurchaseEvent event = PurchaseEvent.buy_another_bubbles;
		event.setExtraData(10);
		PurchaseTracker.getInstance().recordEvent(event, price);
	}

	@Override
	public void onExit() {

	}

	@Override
	public void updateTimer(float pSecond) {
		// In this class, this is the only place the countdown timer receives elapsed time;
		// onCountDown runs only from that timer's callback.
		countDownTimer.c_(pSecond);
	}

	protected void closePanel() {
		AndLog.b("BuyExtraBubbleState", "close panel!");

		// Reached from both the close button and the countdown hitting zero; both paths log a
		// failed level, remove the panel and switch to GameOverState.
		BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), "EVENT_LEVEL_FAILED", String.valueOf(game.getLevelId()));
		
		panelScene.back();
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
