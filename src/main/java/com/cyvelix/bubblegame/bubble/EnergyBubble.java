/*
 * Energy bubble drawn as an air bubble with an energy icon placed inside it as a child. It takes
 * no taps, does not nudge on update, and returns null from getAttachHandler. l_ calls freeze again
 * because the pool's recycle detaches every child, icon included.
 */
package com.cyvelix.bubblegame.bubble;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.behavior.BubbleBehaviorType;

import org.anddev.andengine.entity.sprite.Sprite;

public class EnergyBubble extends Sprite implements Bubble {
	
	private final Sprite icon;
	
	public EnergyBubble() {
		super(0, 0,BubbleApplication.getTextureRegion("air_bubble.png"));
		icon =  new Sprite(0,0,51,79,BubbleApplication.getTextureRegion("energy.png"));
		freeze();
	}
	
	private void freeze(){
		icon.setScale(0.7f);
		// Offsets the icon by half the difference between this sprite's b() and c() values and the
		// icon's values, after scaling it to 0.7.
		icon.setPosition((this.b() - icon.b()) / 2, (this.c() - icon.c()) / 2);
		attachChild(icon);
	}
	
	@Override
	public void update(double pRadian) {}
	
	@Override
	public void setPosition(BubbleGame pGame, int pIndex) {
	}
	
	@Override
	public void checkAndSpawn(BubbleGame pGame, int pCol, int pRow,
			int[] pCheckedIds, int[] pMatchedIds, int pGroups) {
	}
	
	@Override
	public void setAttachHandler(BubbleTapListener listener) {}
	
	@Override
	public BubbleBehaviorType getAttachHandler() {
		// This is the only bubble here that returns null, so callers of getAttachHandler have to
		// handle that.
		return null;
	}
	
	
	@Override
	public void onRemove() {
		
	}
	@Override
	public int getType() {
		return BubbleType.energy.getId();
	}
	@Override
	public boolean isFixed() {
		return false;
	}
	
	@Override
	public void l_() {
		super.l_();
		// The icon was detached during recycle, so this re-attaches it with the same scale and
		// offset.
		freeze();
	}
}
