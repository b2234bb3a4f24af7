/*
 * Builds a counter row from a money_icon.png sprite and a count number from
 * UIUtil.createCountNumber, and attaches both as children. The constructor fixes the height and
 * the child positions once. After that, updateValue changes only the number and recomputes the
 * width that getTotalWidth reports.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.NumberEntity;

class BubbleSpinBarCounter extends Entity {
	//Fields
	
	final BubbleSpinBar bar;
	
	private final float spacing;
	//icon
	private final Sprite icon;
	//number
	private final NumberEntity number;
	
	private float totalWidth;
	private final float height;
	
	//Constructors
	
	BubbleSpinBarCounter(final BubbleSpinBar bar, int value) {
		super();
		
		this.bar = bar;
		
		// The -10 spacing pulls the number back toward the icon, and updateValue adds the same -10
		// into totalWidth so the two stay consistent.
		this.spacing = -10;
		this.icon = new Sprite(0, 0, 88, 106, BubbleApplication.getTextureRegion("money_icon.png"));
		this.number = UIUtil.createCountNumber();
		
		// Assigned before the setPosition calls below, because they read it through getHeight().
		this.height = Math.max(icon.c(), number.c());
		
		icon.setPosition(0, (this.getHeight() - icon.c()) / 2);
		number.setPosition(icon.getX() + icon.b() + spacing, (this.getHeight() - number.c()) / 2);
		
		attachChild(icon);
		attachChild(number);
		
		updateValue(value);
	}
	
	void updateValue(long value) {
		number.a(value);
		
		this.totalWidth = icon.b() + number.b() + spacing;
	}
	
	final float getTotalWidth() {
		return totalWidth;
	}
	
	final float getHeight() {
		return height;
	}
}
