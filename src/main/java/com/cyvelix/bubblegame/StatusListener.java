package com.cyvelix.bubblegame;

/**
 * Receives the new energy, gold and bubble count after each change.
 */
public interface StatusListener {
	
	public void onEnergyChanged(int energy);
	
	public void onGoldChanged(int gold);

    public void onBubbleCountChanged(int count);

}
