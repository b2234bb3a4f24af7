/*
 * Draws a spin panel made of a background sprite, a spin bar and, when one exists, a tappable spin
 * bubble. attachToScene must run first, because it stores the scene that addSpinBubble,
 * recycleBubble and shineSpinBubble use for touch areas and the shine effect. Toggling the bar
 * opens the spin dialog, and its result goes to onSpinResult, which swaps the current spin bubble
 * for the one the application hands out. Tapping the bubble goes through collectSpinBubble, which
 * passes the bubble's type to the game and removes it. The timer handler is registered when a
 * bubble is added and unregistered when one is recycled, so the repeating shine runs only while a
 * bubble is shown.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.bubble.Bubble;
import com.cyvelix.bubblegame.bubble.BubbleTapListener;
import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.bubblegame.ui.dialog.BubbleSpinDialog;
import com.cyvelix.bubblegame.ui.dialog.IntResultListener;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BubbleSpinHud extends Entity {
	/**
	 * Offsets of the spin bar and the spin bubble inside the panel, measured from the background
	 * placed at 0, 0.
	 */
	public final static float[] spinBarPosition = {24, 34};
	public final static float[] bubblePosition = {231, 13};
	
	private final Sprite background;
	private final BubbleSpinBar spinBar;
	private final org.anddev.andengine.engine.handler.a timerHandler;
	
	BubbleScene scene;
	/**
	 * The bubble shown in the panel, or null when there is none; the timer callback, the shine-end
	 * callback and collectSpinBubble each check it for null before using it.
	 */
	Bubble spinBubble;
	private final BubbleGame game;
	
	public BubbleSpinHud(BubbleGame game){
		super();
		this.game = game;
		background = new Sprite(0f, 0f, 305f, 84f, loadTexture("spin_bg.png"));
		
		spinBar = new BubbleSpinBar(game);
		// The dialog opens on every toggle; when the bar turns on, it is reset first.
		spinBar.setListener(new OnToggleListener() {
			@Override
			public void onToggle(boolean turnOn) {
				if(turnOn){
					stopSpinBar();
				}
				showSpinDialog();
			}
		});
		spinBar.setPosition(spinBarPosition[0], spinBarPosition[1]);
		
		attachChild(background);
		attachChild(spinBar);
		
		// replays the shine effect on the spin bubble every 8 seconds
		timerHandler = new TimerHandler(8f, true, new org.anddev.andengine.engine.handler.timer.a(){
			@Override
			public void a(TimerHandler pTimerHandler) {
				if(spinBubble != null){
					AndLog.b("BubbleSpinHud", "on shine effect handler time passed!  " + spinBubble);
					shineSpinBubble();
				}
			}
		});
	}
	
	private TextureRegion loadTexture(String fileName){
		return BubbleApplication.getTextureRegion(fileName);
	}
	
	/**
	 * Needs scene to be set already, because the bubble is registered as one of its touch areas.
	 * Registering timerHandler starts the repeating shine, and the shineSpinBubble call also plays
	 * it once straight away.
	 */
	private void addSpinBubble(Bubble bubble){
		AndLog.b("BubbleSpinHud", "add spin bubble " + spinBubble + "!");
		bubble.setPosition(bubblePosition[0], bubblePosition[1]);
		bubble.setScale(0.8f);
		bubble.setAttachHandler(new BubbleTapListener(){
			@Override
			public void onTap() {
				collectSpinBubble();
			}
		});
		scene.registerTouchArea((org.anddev.andengine.entity.scene.c) bubble);
		spinBubble = bubble;
		attachChild(spinBubble);
		registerUpdateHandler(timerHandler);
		shineSpinBubble();
	}
	
	/**
	 * Does nothing for null. Resetting the application's spin bubble and removing the timer happen
	 * on the calling thread; the touch-area removal, the detach and the return to the sprite pool
	 * are posted to the engine's update thread.
	 */
	private void recycleBubble(final Bubble bubble){
		if(bubble != null){
			BubbleApplication.getInstance().resetSpinBubble();
    		
    		unregisterUpdateHandler(timerHandler);
    		
    		BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable(){
				public void run() {
					scene.unregisterTouchArea((org.anddev.andengine.entity.scene.c) bubble);
		    		detachChild(bubble);
		    		BubbleApplication.getInstance().getSpritePool().recycle(bubble);
		    		AndLog.b("BubbleSpinHud", "spin hud recycle");
				}
    		});
		}
	}
	
	final void showSpinDialog(){
		new BubbleSpinDialog().spin(new IntResultListener(){
			@Override
			public void onResult(int result) {
				onSpinResult(result);
			}
		});
	}
	
	/**
	 * Hides the bubble and plays a 124 by 124 shine effect at a point computed from the bubble's
	 * coordinates. The bubble is shown again from the effect's callback, but only if a spin bubble
	 * still exists at that moment.
	 */
	final void shineSpinBubble(){
		if(spinBubble != null){
			AndLog.b("BubbleSpinHud", "shine and add spin bubble : " + spinBubble);
			spinBubble.setVisible(false);
			float[] pos = g(spinBubble.getX() + spinBubble.b() / 2f, spinBubble.getY() + spinBubble.c() / 2f);
			scene.getShineBatch().playEffect(pos[0], pos[1], 124f, 124f, new org.anddev.andengine.entity.sprite.a(){
				@Override
				public void a(AnimatedSprite pAnimatedSprite) {
					AndLog.b("BubbleSpinHud", "attach spin bubble is " + spinBubble);
					if(spinBubble != null){
						spinBubble.setVisible(true);
					}
				}
			});
		}
	}
	
	/**
	 * spinBubble is cleared before recycling, so callbacks that check it find null. The spun type
	 * is then added through the application, and whatever getSpinBubble returns is shown.
	 */
	public void onSpinResult(int type){
		BubbleApplication.playSound("turnplate_2.ogg");
		Bubble oldBubble = spinBubble;
		spinBubble = null;
		AndLog.b("BubbleSpinHud", "old bubble is " + oldBubble);
		recycleBubble(oldBubble);
		BubbleApplication.getInstance().addBubble(type);
		addSpinBubble(BubbleApplication.getInstance().getSpinBubble());
	}
	
	/**
	 * Must come before any bubble is added, because it stores the scene. A bubble is shown here
	 * only when the application already holds one.
	 */
	public void attachToScene(){
		scene = game.getScene();
		
		spinBar.initialize();
		
		Bubble bubble = BubbleApplication.getInstance().getSpinBubble();
		if(bubble != null){
			addSpinBubble(bubble);
		}
	}
	
	/**
	 * Calls the bar's addProgress, so the amount is added to the current progress rather than
	 * replacing it.
	 */
	public void setSpinProgress(int progress){
		spinBar.addProgress(progress);
	}
	
	/**
	 * After a tap is accepted, the bubble's type is handed to game.reloadBubble before the bubble
	 * is recycled.
	 */
	public void collectSpinBubble(){
		// Taps outside the playing state are ignored, and the bubble stays; a second tap before
		// the removal runs finds no bubble.
		if(spinBubble != null && game.getState().isTransient()){
			BubbleApplication.playSound("cash.ogg");
			game.reloadBubble(spinBubble.getType());
			recycleBubble(spinBubble);
			spinBubble = null;
		}
	}
	
	public void stopSpinBar(){
		spinBar.reset();
	}

	/**
	 * Both sizes come from the background sprite alone; the visible height is its c() value minus
	 * 8.
	 */
	public float getSpriteWidth() {
		return background.b();
	}

	public float getVisibleHeight() {
		return background.c() - 8f;
	}
}
