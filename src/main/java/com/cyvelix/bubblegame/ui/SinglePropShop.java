/*
 * Shows one purchasable prop offer at a time as a PropGameEntity, placed at (768 - b(), 1280 -
 * c()) and slid up from y 1280 as it enters. Showing a new offer drops the current one at once
 * without animation. Removing the current one unregisters its touch area and plays an exit move
 * toward (700, 0) with a late scale to 0, then detaches the entity on the engine's update thread.
 * Releasing a touch on the offer buys the prop through PropManager, removes the offer and notifies
 * the finish listener. The buy callback then uses the prop on success or shows a not-enough-money
 * dialog on failure.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.prop.PropManager;
import com.cyvelix.bubblegame.prop.PropUseCallback;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ext.TouchAreaListener;
import org.anddev.andengine.ext.modifier.EntityModifierAdapter;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class SinglePropShop extends Entity {

	/**
	 * The offer on screen, or null; showProp replaces it and removeCurrentEntity clears it.
	 */
	private PropGameEntity currentEntity;
	final BubbleGame game;
	final PropManager propManager;
	/**
	 * May be null; it is notified only after a touch-triggered purchase, not when the countdown
	 * removes the offer.
	 */
	OnFinishListener listener;

	public SinglePropShop(BubbleGame game) {
		this.game = game;
		this.propManager = game.getPropManager();
	}

	public void setListener(OnFinishListener listener) {
		this.listener = listener;
	}

	public void showProp(Scene scene, ShopItem shopItem,
			PaymentType paymentType, int price, int count, boolean needCountDown) {
		if (currentEntity != null) {
			// The previous offer is detached without an exit animation, so two offers never
			// overlap.
			hideEntity(scene, currentEntity, false);
		}
		currentEntity = new PropGameEntity(propManager, paymentType, shopItem,
				price, count);
		currentEntity.updatePrice();
		showEntity(scene, currentEntity, needCountDown);
	}

	void removeCurrentEntity(Scene scene) {
		if (currentEntity != null) {
			hideEntity(scene, currentEntity, true);
			// Cleared at once even though the exit animation keeps the entity attached for another
			// 0.5 s; ExitEndListener holds its own reference and detaches it then.
			currentEntity = null;
		}
	}

	private void showEntity(Scene scene, PropGameEntity entity2,
			boolean needCountDown) {
		entity2.setPosition(768.0F - entity2.b(),
				1280.0F - entity2.c());
		entity2.registerEntityModifier(createEnterModifier(scene, entity2, needCountDown));

		// The listener captures this exact entity and scene, so a touch buys this offer even if
		// currentEntity has since changed.
		entity2.setTouchInterceptor(new BuyOnTouchListener(this, entity2, scene));
		scene.registerTouchArea((org.anddev.andengine.entity.scene.c) entity2);
		attachChild(entity2);
	}

	PropUseCallback createBuyCallback(final PropGameEntity entity2) {
		return new BuyCallback(this, entity2);
	}

	private void hideEntity(Scene scene, PropGameEntity entity2,
			boolean needCountDown) {
		// The touch area is unregistered first in both branches, so an offer that is on its way
		// out cannot be bought again.
		scene.unregisterTouchArea((org.anddev.andengine.entity.scene.c) entity2);
		if (needCountDown) {
			entity2.registerEntityModifier(createExitModifier(entity2));
		} else {
			dismissEntity(entity2);
		}
	}

	void dismissEntity(final PropGameEntity entity2) {
		// Clearing modifiers and detaching happen in a Runnable queued with runOnUpdateThread
		// rather than inline; this method is also reached from a modifier-finished callback.
		BubbleApplication.getInstance().getEngine()
				.runOnUpdateThread(new DetachTask(this, entity2));
	}

	private org.anddev.andengine.entity.modifier.a createExitModifier(final PropGameEntity entity2) {
		ExitEndListener listener = new ExitEndListener(this, entity2);
		float duration = 0.5F;
		MoveModifier moveModifier = new MoveModifier(duration,
				entity2.getX(), 700.0F,
				entity2.getY(), 0);
		// Timing: the move lasts 0.5 s, and the scale waits 0.5 - 0.1 = 0.4 s and then runs 0.1 s,
		// so both end together and the listener fires after 0.5 s.
		float delayTime = 0.1F;
		ScaleModifier scaleModifier = new ScaleModifier(delayTime, 1.0F, 0.0F);
		return new ParallelEntityModifier(listener, moveModifier,
				new SequenceEntityModifier(new DelayModifier(duration
						- delayTime), scaleModifier));
	}

	// With a countdown the entity slides in, waits, and then removes itself.
	private org.anddev.andengine.entity.modifier.a createEnterModifier(final Scene scene,
			PropGameEntity entity2, boolean needCountDown) {
		float startY = 1280.0F;
		// The slide ends at the same y that showEntity set, so the entity rests where it was
		// placed.
		float endY = 1280.0F - entity2.c();
		// CountdownEndListener removes whichever entity is current when the sequence ends, not
		// necessarily this one.
		CountdownEndListener listener = new CountdownEndListener(this, scene);
		if (needCountDown) {
			// The listener fires after the 0.5 s slide plus a 4 s wait, 4.5 s in all. Without a
			// countdown, no listener is attached, and the offer stays until it is replaced or
			// bought.
			return new SequenceEntityModifier(listener, new MoveYModifier(0.5F,
					startY, endY, org.anddev.andengine.util.modifier.a.g.a()), new DelayModifier(
					4.0F));
		} else {
			return new MoveYModifier(0.5F, startY, endY);
		}
	}

	static class BuyOnTouchListener implements TouchAreaListener {
		final SinglePropShop shop;
		private final PropGameEntity entity;
		private final Scene scene;

		BuyOnTouchListener(SinglePropShop shop, PropGameEntity entity, Scene scene) {
			this.shop = shop;
			this.entity = entity;
			this.scene = scene;
		}

		@Override
		public boolean onAreaTouch(TouchEvent event, float localX,
				float localY, org.anddev.andengine.a.a entity2) {
			boolean result = false;
			// Only the release of a touch triggers a purchase; every other action returns false.
			if (event.isActionUp()) {
				shop.propManager.buyProp(entity.getPropType(),
						entity.getPriceType(), entity.getPrice(),
						shop.createBuyCallback(entity));
				// The offer is removed right after the buyProp call, whatever the callback later
				// reports.
				shop.removeCurrentEntity(scene);
				if (shop.listener != null) {
					shop.listener.onFinish();
				}
				result = true;
			}
			return result;
		}
	}

	static class DetachTask implements Runnable {
		final SinglePropShop shop;
		private final PropGameEntity entity;

		DetachTask(SinglePropShop shop, PropGameEntity entity) {
			this.shop = shop;
			this.entity = entity;
		}

		@Override
		public void run() {
			entity.clearEntityModifiers();
			entity.detachSelf();
		}
	}

	static class BuyCallback implements PropUseCallback {
		final SinglePropShop shop;
		private final PropGameEntity entity;

		BuyCallback(SinglePropShop shop, PropGameEntity entity) {
			this.shop = shop;
			this.entity = entity;
		}

		@Override
		public void onSuccess() {
			// On success, the bought prop is applied to the current game at once.
			shop.propManager.useProp(shop.game, entity.getPropType());
			BubbleApplication.playSound("buying_item.ogg");
		}

		@Override
		public void onFailure() {
			new NotEnoughMoneyDialog(null).showDialog();
		}
	}

	static class CountdownEndListener extends EntityModifierAdapter {
		final SinglePropShop shop;
		private final Scene scene;

		CountdownEndListener(SinglePropShop shop, Scene scene) {
			super();
			this.shop = shop;
			this.scene = scene;
		}

		@Override
		public void a(IModifier modifier,
				org.anddev.andengine.entity.a entity) {
			shop.removeCurrentEntity(scene);
		}
	}

	static class ExitEndListener extends EntityModifierAdapter {
		final SinglePropShop shop;
		private final PropGameEntity entity;

		ExitEndListener(SinglePropShop shop, PropGameEntity entity) {
			super();
			this.shop = shop;
			this.entity = entity;
		}

		@Override
		public void a(IModifier modifier,
				org.anddev.andengine.entity.a entity2) {
			// Detaches the entity this exit animation belonged to, which removeCurrentEntity has
			// already dropped from currentEntity.
			shop.dismissEntity(entity);
		}
	}
}
