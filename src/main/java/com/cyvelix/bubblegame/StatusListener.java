package com.cyvelix.bubblegame;

/**
 * Receives the new money, energy and gold after each change.
 */
public interface StatusListener {
	
	public void onMoneyChanged(int money);
	
	public void onEnergyChanged(int energy);

    public void onGoldChanged(int gold);

}
