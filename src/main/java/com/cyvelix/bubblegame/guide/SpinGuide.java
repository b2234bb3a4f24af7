/*
 * First-spin guide that points at the spin HUD and waits for a tap in the 310 by 100 spinArea at
 * 0, 1180. That tap dismisses the guide, stops the spin bar, records the first spin and runs a
 * laser spin dialog. The dialog's result goes to the HUD before SpinSwapGuide opens. Separately,
 * the constructor registers the guide as a game event listener, so the first attached bubble opens
 * a SingleShopGuide for the speed slot whether or not this guide is on screen.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.bubblescene.BubbleEventListener;
import com.cyvelix.bubblegame.ui.BubbleSpinHud;
import com.cyvelix.bubblegame.ui.OnFinishListener;
import com.cyvelix.bubblegame.ui.ShopItem;
import com.cyvelix.bubblegame.ui.dialog.BubbleSpinDialog;
import com.cyvelix.bubblegame.ui.dialog.IntResultListener;

import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ext.TouchAreaListener;

public class SpinGuide extends GuideDialog implements BubbleEventListener {

	private final BubbleGame game;
	
	final BubbleSpinHud spinHud;

	final Rectangle spinArea;
	
	private final Sprite arrowSprite;
	
	private final TextNotice notice;

	/**
	 * Kept in a field so the OnFinishListener can dismiss the same guide it finished; it is
	 * assigned before show is called.
	 */
	GuideDialog speedSlotGuide;
	
	public SpinGuide(BubbleGame game) {
		this.spinArea = new Rectangle(0, 1180, 310, 100);
		this.game = game;
		this.spinHud = game.getScene().getSpinHud();
		
		this.arrowSprite = GuideFactory.createArrowSprite();
		this.arrowSprite.setRotation(180);
		// x adds to the HUD's x half of getSpriteWidth minus the arrow's b(); y takes the arrow's
		// c() and 20 more off the HUD's y.
		final float x = this.spinHud.getX() + (this.spinHud.getSpriteWidth() - this.arrowSprite.b())/2;
		final float y = this.spinHud.getY() - this.arrowSprite.c() - 20;
		this.arrowSprite.setPosition(x, y);
		this.arrowSprite.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new MoveYModifier(0.5f, y, y + 20),
						new MoveYModifier(0.5f, y + 20, y)
				)
		));
		
		this.notice = new TextNotice(NoticeText.spin_guide);
		// Places the notice so that it ends at the arrow's y, using the height of its chosen
		// background.
		this.notice.setPosition(0, this.arrowSprite.getY() - this.notice.getNoticeHeight());
		
		this.attachChild(this.notice);
		this.attachChild(this.arrowSprite);
		
		this.setTouchInterceptor(this.createTouchListener());
		
		// Registration happens here, so onBubbleAttached can fire even before show is called.
		game.addEventListener(this);
	}
	
	private TouchAreaListener createTouchListener() {
		return new TouchAreaListener() {
			
			@Override
			public boolean onAreaTouch(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY, org.anddev.andengine.a.a pTouchArea) {
				// Every action-up returns true, inside spinArea or not; all other actions return
				// false.
				if (event.isActionUp()) {
					if (SpinGuide.this.spinArea.a(event.getX(), event.getY())) {
						SpinGuide.this.dismiss();
						
						spinHud.stopSpinBar();
						
						BubbleApplication.getInstance().markFirstSpinDone();
						
						// The HUD takes the spin result first, and only then does the result
						// callback open the swap guide.
						new BubbleSpinDialog(BubbleType.laser.getId()).spin(new IntResultListener() {
							
							@Override
							public void onResult(int result) {
								spinHud.onSpinResult(result);
								
								SpinGuide.this.showSpinSwapGuide();
							}
						});
					}
					
					return true;
				}
				
				return false;
			}
		};
	}
	
	final void showSpinSwapGuide() {
		new SpinSwapGuide(this.spinHud).show();
	}
	
	private void showSpeedSlotGuide() {
		this.speedSlotGuide = new SingleShopGuide(this.game, ShopItem.speed_slot, new OnFinishListener() {
			
			@Override
			public void onFinish() {
				SpinGuide.this.speedSlotGuide.dismiss();
			}
		});
		this.speedSlotGuide.show();
	}
	
	@Override
	public void show() {
		this.showAt(0, 0);
	}

	@Override
	public void onBubbleAttached(int id, int index, int[] indicies, int[] types, int score) {
		this.showSpeedSlotGuide();
		
		// Unregistering after the first attached bubble makes the speed-slot guide appear once per
		// SpinGuide.
		this.game.removeEventListener(this);
	}

	/**
	 * Only onBubbleAttached reacts; the remaining BubbleEventListener callbacks are empty.
	 */
	@Override
	public void onBubbleChanged(int id, int bubbleType) {
		
	}

	@Override
	public void onBubbleLaunched(int id, float degree) {
		
	}

	@Override
	public void onBubblesDropped(int[] bubbles, float millis) {
		
	}

	@Override
	public void onBubblesEliminated(int[] bubbles) {
		
	}

	@Override
	public void onBubblesFalling(int[] bubbles, boolean fromScreen) {
		
	}

	@Override
	public void onBubblesFell(int[] bubbles, float millis) {
		
	}

	@Override
	public void onBubblesPopped(int[] bubbles) {
		
	}

	@Override
	public void onBubblesShaken(int[] bubbles, boolean fromScreen) {
		
	}

	@Override
	public void onBubbleShot(int id) {
		
	}

	@Override
	public void onBubbleStuck(int id, int index) {
		
	}

	@Override
	public void onTurnEnd() {
		
	}
}
