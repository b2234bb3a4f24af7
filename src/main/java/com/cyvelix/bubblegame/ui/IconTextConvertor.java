/*
 * Maps three tokens, "#0" to "#2", to icon sprites. a() lists the tokens, and a(int) builds a new
 * sprite each call: 0 gives the nut, 1 the gold icon, 2 the energy icon. The list's positions line
 * up with the switch cases.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.sprite.Sprite;

public class IconTextConvertor implements org.anddev.andengine.ext.widget.g {

	@Override
	public String[] a() {
		return new String[]{"#0", "#1", "#2"};
	}

	@Override
	public org.anddev.andengine.a.a a(int index) {
		switch(index){
		case 0:
			return new Sprite(0, 0, 45, 54, BubbleApplication.getTextureRegion("level_nut.png"));
		case 1:
			return new Sprite(0, 0, 42, 46, BubbleApplication.getTextureRegion("gold_icon.png"));
		case 2:
			return new Sprite(0, 0, 51, 79, BubbleApplication.getTextureRegion("energy.png"));
		default:
			// Any index outside 0 to 2 throws, so a new token in a() needs a matching case here.
			throw new RuntimeException("IconTextConvertor ... index error , index is " + index);
		}
	}

}
