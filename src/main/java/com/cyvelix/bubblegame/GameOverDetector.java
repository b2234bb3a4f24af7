/*
 * Settles the end of a board. checkGameOver counts the nut bubbles left in the algorithm's slots.
 * If any remain, it moves the game to BuyExtraBubbleState, but only when getBubbleCount is zero.
 * Otherwise it plays the level-complete sound, switches to ExtraEnergyState and pops the cleared
 * sprite.
 */
package com.cyvelix.bubblegame;

import com.cyvelix.bubblegame.state.BuyExtraBubbleState;
import com.cyvelix.bubblegame.state.ExtraEnergyState;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;

public class GameOverDetector {
	
	private final BubbleAlgorithm bubbleAlgorithm;
	private final int filledSlotCount;
	private final Sprite clearedSprite;
	private BubbleGame game;
	
	public GameOverDetector(BubbleGame game){
		this.game = game;
		this.bubbleAlgorithm = game.getBubbleAlgorithm();
		this.filledSlotCount = countFilledSlots(game);
		this.clearedSprite = new Sprite(0, 0, 623, 87, BubbleApplication.getTextureRegion("bubbles_cleared.png"));
	}
	
	private static int countFilledSlots(BubbleGame game) {
		int filledSlots = 0;
		// Only the first 11 slots are checked, and -1 marks an empty slot.
		for (int i = 0; i < 11; ++i) {
			if (game.getBubbleAlgorithm().getBubble(i) != -1) {
				++filledSlots;
			}
		}
		return filledSlots;
	}
	
	private void offerExtraBubbles() {
		if (game.getBubbleAlgorithm().getBubbleCount() == 0)
			game.setState( new BuyExtraBubbleState(game));
	}
	  
    public int countLeftGoalBubbles() {
		int leftGoal = 0;
		int lastIndex = bubbleAlgorithm.getLastOccupiedIndex();
		// Scans from the last occupied index down to 0, so slots past that index are never
		// counted.
		for (int i = lastIndex; i >=0; --i) {
			if (bubbleAlgorithm.getBubble(i) == BubbleType.nut.getId()) {
				++leftGoal;
			}
		}
		AndLog.b(GameOverDetector.class.getSimpleName(), "get left goal bubble, left is " + leftGoal);
		
		return leftGoal;
	}
	
	public void checkGameOver() {

		AndLog.b("GameOverDetector", "check game over!");

		// While a nut remains and getBubbleCount is nonzero, the state stays as it is.
		if (countLeftGoalBubbles() > 0) {
			offerExtraBubbles();
			return;
		}

		BubbleApplication.getInstance().getSoundLoader().playSound("level_complete.ogg");
		
		game.setState(new ExtraEnergyState(game));
		game.playPopAnimation(clearedSprite);
	}
}
