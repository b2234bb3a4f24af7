/*
 * A timer step of the bonus state: when fired, it shows the state's fruit sprite, then hands
 * control to a 1.5f TimeSpanState followed by BonusFlyWaitState.
 */
package com.cyvelix.bubblegame.state;

import org.anddev.andengine.engine.handler.timer.TimerHandler;

class BonusStateIntroHandler extends StateTimerHandler{
	
	final BonusState bonusState;

	BonusStateIntroHandler(BonusState bonusState) {
		super(bonusState);
		this.bonusState = bonusState;
	}


	@Override
    public void onTimerFired(TimerHandler timerHandler) {
      bonusState.game.showFruit(bonusState.fruitSprite);
      
      bonusState.activeHandler = bonusState.new TimeSpanState(1.5f, new BonusFlyWaitState(bonusState));
    }

}
