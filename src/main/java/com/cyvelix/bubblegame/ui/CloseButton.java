/*
 * A BubbleButton that uses close_normal.png and close_press.png at a size of 42 by 47, and passes
 * 100 and 100 to the superclass constructor.
 */
package com.cyvelix.bubblegame.ui;
import org.anddev.andengine.ext.ClickListener;

public class CloseButton extends BubbleButton {

	public CloseButton(ClickListener listener) {
		super(listener, 100, 100);
	}

	@Override
	protected float[] getSize() {
		return new float[]{42f, 47f};
	}

	@Override
	protected String getNormalTexture() {
		return "close_normal.png";
	}

	@Override
	protected String getPressTexture() {
		return "close_press.png";
	}

}
