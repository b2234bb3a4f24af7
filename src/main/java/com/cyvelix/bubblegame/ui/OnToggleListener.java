/*
 * Callback that receives a boolean on or off state through onToggle.
 */
package com.cyvelix.bubblegame.ui;

public interface OnToggleListener {
	void onToggle(boolean on); 
}
