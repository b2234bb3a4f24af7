/*
 * Sprite for a bomb bubble that counts down and then clears the bubbles around it. The countdown
 * value lives in the child NumberEntity countDown and starts at 3. setPosition records the board
 * index and shows the number. Each checkAndSpawn call lowers the count by one. When the count
 * reaches zero, the bomb explodes at that index, removes its occupied neighbours, itself and any
 * disconnected bubbles, then checks for game over. onRemove raises the count again for undo, and
 * l_ restores the starting state so a pooled bomb can be reused.
 */
package com.cyvelix.bubblegame.bubble;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.behavior.BubbleBehaviorType;
import com.cyvelix.bubblegame.ui.UIUtil;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ClickDetector;

public class BombBubble extends AnimatedSprite implements Bubble {
	/**
	 * One array is shared by every animateCountDown call; only the index pair passed with it
	 * changes per count.
	 */
	private static final long[] blinkPattern = new long[] {100,100};

	/**
	 * Holds -1 until setPosition runs. The explosion in checkAndSpawn reads this index, so
	 * setPosition must come first.
	 */
	private int index = -1;
	
	BubbleTapListener listener;
	
	/**
	 * Tap callback: it forwards to listener only when one is set, so a tap with no listener does
	 * nothing here.
	 */
	private ClickDetector clickDetector = new ClickDetector(new org.anddev.andengine.input.touch.detector.b(){
		@Override
		public void a(ClickDetector pClickDetector, TouchEvent p) {
			if(listener != null){
				listener.onTap();
			}			
		}});
	
	private final NumberEntity countDown =  UIUtil.createCountNumber();
	
	public BombBubble() {
		super(0, 0,62,62,
			BubbleApplication.getInstance().getTextureLoader().getTiledTextureRegion("bomb.png",6, 1));
		// countDown is attached but hidden here. It stays hidden until setPosition or
		// checkAndSpawn shows it.
		freeze();
		animateCountDown(3);
	}
	
	/**
	 * Counts 3, 2 and 1 each pass a different index pair with blinkPattern. Any other value, such
	 * as 0, makes no call, so the previous setting stays.
	 */
	private void animateCountDown(int pCount){
		if(pCount == 3){
			a(blinkPattern, 0, 1, true);
		}else if(pCount == 2){
			a(blinkPattern, 2, 3, true);
		}else if(pCount == 1){
			a(blinkPattern, 4, 5, true);
		}
	}
	
	private void freeze(){
		attachChild(countDown);
		countDown.setVisible(false);
		// This is the same call checkAndSpawn and onRemove use to store the count, so the bomb
		// starts at 3.
		countDown.a(3L);		
	}
	
	@Override
	public void update(double pRadian) {
		BubbleUtil.avoid(this, pRadian);		
	}
	
	@Override
	public void setPosition(BubbleGame pGame, int pIndex) {
		AndLog.b("BombBubble", "on bubble attached!mCountDown=" + countDown.e());
		
		index = pIndex;
		
		countDown.setVisible(true);
		
	}
	
	@Override
	public void checkAndSpawn(BubbleGame pGame, int pCol, int pRow,
			int[] pCheckedIds, int[] pMatchedIds, int pGroups) {
		// Only pGame is used from the arguments. For example, a bomb at 3 becomes 2, then 1, then
		// 0, and it explodes on the third call.
		int count = (int)countDown.e() - 1;
		AndLog.b("BombBubble", "set count down to " + count);
		
		countDown.a(count);
		countDown.setVisible(true);
		
		if(count <= 0){
			AndLog.b("BombBubble", "Bombbbbbbbbbbbbbbbbbbbbbbbbbb!index=" + index);
			float x = pGame.getBubbleAlgorithm().getBubbleX(index);
			float y = pGame.getBubbleAlgorithm().getBubbleY(index);
			pGame.getScene().getFireExplosionBatch().explode(x, y);
			
			// The neighbour indices are read before any removal, while the board around index is
			// still intact.
			int[] neighbors = pGame.getBubbleAlgorithm().getOccupiedNeighbours(index);
			BubbleApplication.getInstance().getSoundLoader().playSound("powerup_bomb.ogg");
			pGame.removeBubbles(neighbors, false);
			pGame.removeBubble(index);
			pGame.removeDisconnectedBubbles(false);
			// The game-over check runs last so it sees the board after every removal above.
			pGame.checkGameOver();
		}else{
			animateCountDown(count);
		}
		
	}

	@Override
	public void setAttachHandler(BubbleTapListener listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean a(TouchEvent sceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(listener == null){
			return super.a(sceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		// Once a listener is set, touches go only to clickDetector, and the superclass handler is
		// skipped.
		return this.clickDetector.d(sceneTouchEvent);
	}


	@Override
	public BubbleBehaviorType getAttachHandler() {
		return BubbleBehaviorType.plainBehavior;
	}
	
	@Override
	public void onRemove() {
		if(AndLog.debugEnabled)
			AndLog.b("BombBubble","undo...");

		// Undo steps the countdown back up; a full countdown wraps to 1.
		int count = (int)countDown.e();
		// For example, undo turns 1 into 2 and 2 into 3. The clamp below applies only to values
		// above 3; for instance 5 becomes 3.
		if(count == 3){
			count = 1;
		}else{
			if(count + 1 > 3){
				count = 3;
			}else{
				count++;
			}
		}
		countDown.a(count);
		animateCountDown(count);
	}

	@Override
	public int getType() {
		return BubbleType.bomb.getId();
	}

	@Override
	public boolean isFixed() {
		return false;
	}

	@Override
	public void l_() {
		// The pool's onRecycle detaches all children before calling this, so freeze must attach
		// countDown again.
		AndLog.b("BombBubble", "reset!");
		super.l_();
		// Re-runs the constructor setup on countDown and its blink so a reused bomb starts like a new one.
		freeze();
		animateCountDown(3);
	}
}
