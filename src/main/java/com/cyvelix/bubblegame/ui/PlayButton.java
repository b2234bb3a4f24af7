/*
 * A BubbleButton for play, with its own normal and pressed textures and size {125, 42}; the
 * constructor passes 692 and 82 to the parent along with the listener.
 */
package com.cyvelix.bubblegame.ui;
import org.anddev.andengine.ext.ClickListener;

public class PlayButton extends BubbleButton {

	public PlayButton(ClickListener listener) {
		super(listener, 692, 82);
	}
	
	@Override
	protected float[] getSize(){
		return new float[]{125, 42};
	}

	@Override
	protected String getNormalTexture(){
		return "play_normal.png";
	}
	
	@Override
	protected String getPressTexture(){
		return "play_press.png";
	}
}
