/*
 * Declares two no-argument hooks, onOpen and onClose, for implementers to supply.
 */
package com.cyvelix.bubblegame.guide;

public interface GuideCallback {

	public void onOpen();

	public void onClose();
	
}
