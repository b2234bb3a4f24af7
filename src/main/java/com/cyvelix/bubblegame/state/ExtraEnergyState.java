/*
 * Extra-energy phase: ExtraEnergyDropHandler is the active handler, and onUpdate does nothing
 * until startEnergy sets energyStarted, after which each update advances the launch. startEnergy
 * rebuilds the board from a fixed 33-cell template. It picks the nut template when the nut prop is
 * enabled and the energy one otherwise, fills every free cell with the next queued type, gives the
 * array to the bubble algorithm and resets the sprite batch.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;

import org.anddev.andengine.ext.AndLog;

public class ExtraEnergyState extends GameState {
	private final static int[] emptyEnergyMap = new int[0];
	private final static int[] emptyNutMap = new int[0];
	/**
	 * In both templates, -1 marks cells left empty, the special type sits at indices 24, 27 and
	 * 30, and every other cell starts at 0 to be filled by replaceBubbleType.
	 */
	private final static int[] energyMap = new int[33];
	private final static int[] nutMap = new int[33];
	
	static{
		energyMap[11] = -1;
		energyMap[14] = -1;
		energyMap[17] = -1;
		energyMap[20] = -1;
		
		energyMap[21] = -1;
		energyMap[22] = -1;
		energyMap[23] = -1;
		energyMap[24] = BubbleType.energy.getId();
		
		energyMap[25] = -1;
		energyMap[26] = -1;
		energyMap[27] = BubbleType.energy.getId();
		energyMap[28] = -1;
		
		energyMap[29] = -1;
		energyMap[30] = BubbleType.energy.getId();
		energyMap[31] = -1;
		energyMap[32] = -1;
		
		nutMap[11] = -1;
		nutMap[14] = -1;
		nutMap[17] = -1;
		nutMap[20] = -1;
		
		nutMap[21] = -1;
		nutMap[22] = -1;
		nutMap[23] = -1;
		nutMap[24] = BubbleType.nut.getId();
		
		nutMap[25] = -1;
		nutMap[26] = -1;
		nutMap[27] = BubbleType.nut.getId();
		nutMap[28] = -1;
		
		nutMap[29] = -1;
		nutMap[30] = BubbleType.nut.getId();
		nutMap[31] = -1;
		nutMap[32] = -1;
	}
	
	/**
	 * Overwrites, in place, every cell that is non-negative and not emptyType. Because it edits
	 * the shared static template, cells filled by one call stay non-negative and are overwritten
	 * again by the next call's newType.
	 */
	private static void replaceBubbleType(final int[] bubbleTypes,final int newType,final int emptyType){
		for (int i = 0; i < bubbleTypes.length; i++) {
			if(bubbleTypes[i]>=0 && bubbleTypes[i]!=emptyType){
				bubbleTypes[i]=newType;
			}
		}
	}
	
	boolean energyStarted=false;
	
	public ExtraEnergyState(BubbleGame pBubbleGame) {
		super(pBubbleGame);
		
		activeHandler=new ExtraEnergyDropHandler(this);
	}

	@Override
	public void onEnter() {
		AndLog.b("ExtraEnergyState", "extra energy start!");
	}

	@Override
	public void onUpdate(float pSecond) {
		if (energyStarted){
			game.updateLaunch(pSecond);
		}
	}

	@Override
	public void onExit() {
	}

	@Override
	public boolean isBlocking() {
		return false;
	}

	@Override
	public boolean isTransient() {
		return false;
	}

	final void startEnergy() {

		energyStarted=true;
		
		// 准备泡泡布局
		int newBubbleType = game.getBubbleAlgorithm().peekBubble();
		// An energy bubble at the head of the queue is not used as filler; color_0 takes its
		// place.
		if (newBubbleType == BubbleType.energy.getId()) {
			newBubbleType = BubbleType.color_0.getId();
		}

		int[] newBubbleTypes;		
		int emptyType;
		if (game.getPropManager().isNutEnabled()){
			newBubbleTypes = nutMap;
			emptyType = BubbleType.nut.getId();
		}else{
			newBubbleTypes = energyMap;
			emptyType = BubbleType.energy.getId();
		}
		
		replaceBubbleType(newBubbleTypes, newBubbleType, emptyType);

		// Apply new bubble types.
		game.getBubbleAlgorithm().setBubbles(newBubbleTypes);
		game.getScene().getSpriteBatch().resetBubbles(true);

		BubbleApplication.playSound("energy_showing.ogg");
		BubbleApplication.stopSound("bee_loop.ogg");
	}

}
