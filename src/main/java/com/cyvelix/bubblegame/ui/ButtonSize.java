/*
 * Lists the three button backgrounds, each pairing a normal and a pressed image file with the size
 * used for both sprites. UIUtil.createTextButton reads these values, and addPriceIcon picks its
 * icon offset from which constant is passed.
 */
package com.cyvelix.bubblegame.ui;

public enum ButtonSize {
	small("button_bg_0.png", "button_bg_0_pressed.png", 210, 69),
	
	middle("button_bg_1.png", "button_bg_1_pressed.png", 427, 80),
	
	large("button_bg_2.png", "button_bg_2_pressed.png", 464, 69),
	;
	
	private final String normalBg;
	private final String pressedBg;
	private final float width;
	private final float height;
	
	ButtonSize(String normalBg, String pressedBg, float width, float height) {
		this.normalBg = normalBg;
		this.pressedBg = pressedBg;
		this.width = width;
		this.height = height;
	}

	public String getNormalBg() {
		return normalBg;
	}

	public String getPressedBg() {
		return pressedBg;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
	
}
