/*
 * A timer step of the extra-energy state that drops what is left on the board and then picks the
 * next step. It collects each fruit group index whose getFruitGroup value is non-negative and
 * drops those groups in one call. If fruit still remains, control passes through
 * CheckFruitFallingOverState and a 0.5f TimeSpanState into ExtraEnergyWaitHandler. Otherwise the
 * step after CheckFruitFallingOverState switches the game to a new BonusState.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.game.util.ArrayUtil;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.ext.AndLog;

class ExtraEnergyDropHandler extends StateTimerHandler {

	final ExtraEnergyState extraEnergyState;

	ExtraEnergyDropHandler(ExtraEnergyState extraEnergyState) {
		super(extraEnergyState);
		this.extraEnergyState = extraEnergyState;
	}
	
	 @Override
     public void onTimerFired(TimerHandler timerHandler) {	        
       AndLog.b("ExtraEnergyState","落下剩余泡泡!");
	        
        int fruitCount = extraEnergyState.getGame().getFruitGroupCount();
        ArrayList<Integer> fruitGroupsToDrop = new ArrayList<Integer>();
        for (int i =0; i < fruitCount; i++) {
        	if (extraEnergyState.getGame().getFruitGroup(i) >=0) {
        		fruitGroupsToDrop.add(i);
        	}
        }
        
        // Skipped when no group qualifies, so dropFruitGroups never receives an empty array.
        if (fruitGroupsToDrop.size() > 0) {
	        extraEnergyState.game.dropFruitGroups(
	        		ArrayUtil.toIntArray(fruitGroupsToDrop.toArray(new Integer[fruitGroupsToDrop.size()])),
	        		false);
        }
        
        if (extraEnergyState.getGame().getFruitCount() > 0) {
	        extraEnergyState.activeHandler = 
	        			extraEnergyState.new CheckFruitFallingOverState(
	        					extraEnergyState.new TimeSpanState(0.5f, 
	        							new ExtraEnergyWaitHandler(extraEnergyState)));
        } else {
	        extraEnergyState.activeHandler = 
	        extraEnergyState.new CheckFruitFallingOverState(
	        		new StateTimerHandler(extraEnergyState) {

	        			@Override
	        			public void onTimerFired(TimerHandler timerHandler) {
	        				extraEnergyState.game.setState(
                                    new BonusState(extraEnergyState.game));
	        			}
	        		});
        }
     }

}
