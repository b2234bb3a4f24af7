/*
 * A timer step that starts the extra energy once and then waits for it to end. Each firing adds
 * timerHandler.b() to elapsedTime. When no fruit remains, the match state is -1, or the sum passes
 * 30, it installs a CheckFruitFallingOverState whose inner step switches the game to a new
 * BonusState.
 */
package com.cyvelix.bubblegame.state;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.ext.AndLog;

class ExtraEnergyWaitHandler extends StateTimerHandler {
	final ExtraEnergyState energyState;
    float elapsedTime;
    
    ExtraEnergyWaitHandler(ExtraEnergyState energyState) {
    	super(energyState);
    	
    	this.energyState = energyState;
    }
    
	 @Override
     public void onTimerFired(TimerHandler timerHandler) {
       // startEnergy runs on the first firing, while energyStarted is still false.
       if (!energyState.energyStarted) energyState.startEnergy();
       
       
       elapsedTime += timerHandler.b();
       
       boolean fruitCleared = energyState.getGame().getFruitCount() == 0;
       boolean matchDone = energyState.getGame().getMatchState() == -1;
              
       // The test is strictly greater: if b() gave 0.5 on each firing, the sum of 30 after 60
       // firings still waits, and the 61st firing ends it.
       boolean timeOut = elapsedTime > 30;
       
       if (fruitCleared || matchDone || timeOut) {    
          energyState.activeHandler =  
        		  energyState.new CheckFruitFallingOverState(
        				  new StateTimerHandler(energyState) {
        		
					@Override
					public void onTimerFired(TimerHandler timerHandler) {
		        	    if (AndLog.debugEnabled) AndLog.b("ExtraEnergyState","change state to bonus state!");
                        energyState.game.setState(
                                new BonusState(energyState.game));				
					}
           	});
       }
	 }

}
