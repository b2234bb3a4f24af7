/*
 * Shows a share reward row inside a 330 by 93 rectangle: the service icon, a plus sign, a count
 * and a cost icon, placed left to right by layoutChildren. With useMoney the count is 30 next to
 * money_icon.png; otherwise it is 3 next to energy.png. The parts are not attached as children.
 * Instead, the overridden a(GL10, Camera) forwards to each part's b(gl, camera) in layout order.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.NumberEntity;

public class WeiboEntity extends Rectangle {
	private final Sprite weiboIcon;
	private final Sprite plusIcon;
	private final NumberEntity count;
	private final Sprite costIcon;
	
	public WeiboEntity(String weiboName, boolean useMoney) {
		super(0, 0, 330, 93);
		
		float weiboIconSize = 48;
		this.weiboIcon = new Sprite(0, 0, weiboIconSize, weiboIconSize, BubbleApplication.getTextureRegion(weiboName + "_" + 0 + ".png"));
		
		float plusIconSize = 23;
		this.plusIcon = new Sprite(0, 0, plusIconSize, plusIconSize, BubbleApplication.getTextureRegion("plus.png"));
		
		this.count = UIUtil.createCountNumber();
		
		if(useMoney) {
			count.a(30L);
			this.costIcon = new Sprite(0, 0, 88, 106, BubbleApplication.getTextureRegion("money_icon.png"));
		}
		else {
			count.a(3L);
			this.costIcon = new Sprite(0, 0, 51, 79, BubbleApplication.getTextureRegion("energy.png"));
		}
		
		// Runs last, after costIcon has been chosen, because the layout reads all four parts.
		layoutChildren();
	}
	
	private void layoutChildren() {
		// startX begins at half of what remains after subtracting the summed b() values from the
		// entity's own b(), then advances by each part's b() in turn.
		float totalWidth = weiboIcon.b() + plusIcon.b() + count.b() + costIcon.b();
		float startX = (this.b() - totalWidth) / 2;
		
		weiboIcon.setPosition(startX, (this.c() - weiboIcon.c()) / 2);
		startX += weiboIcon.b();
		
		plusIcon.setPosition(startX, (this.c() - plusIcon.c()) / 2);
		startX += plusIcon.b();
		
		count.setPosition(startX, (this.c() - count.c()) / 2);
		startX += count.b();
		
		costIcon.setPosition(startX, (this.c() - costIcon.c()) / 2);
	}
	
	@Override
	protected void a(GL10 gl, Camera camera) {
		this.weiboIcon.b(gl, camera);
		this.plusIcon.b(gl, camera);
		this.count.b(gl, camera);
		this.costIcon.b(gl, camera);
	}
}
