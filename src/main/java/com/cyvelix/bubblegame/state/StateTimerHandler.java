/*
 * Base for state steps: each one holds its owning GameState and reacts when onTimerFired is
 * called.
 */
package com.cyvelix.bubblegame.state;

import org.anddev.andengine.engine.handler.timer.TimerHandler;

public abstract class StateTimerHandler {
	
	final GameState gameState;

	protected StateTimerHandler(GameState gameState) {
		this.gameState = gameState;
	}
	
	abstract public void onTimerFired(TimerHandler timerHandler);	
}
