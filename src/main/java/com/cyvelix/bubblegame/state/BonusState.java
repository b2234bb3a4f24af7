/*
 * End-of-level bonus state, run by an activeHandler that the constructor chooses and that later
 * handlers replace as the sequence moves on. throwBonusBubble drops the next queued bubble, and
 * throwBonusCoinBubble drops a bubble of a random level color drawn with the gold texture. Both
 * follow one recipe: take a sprite from the application pool, center it on a launcher point,
 * attach it to the bubble layer and launch a free-falling behavior at the game's swing angle. The
 * inner BonusMoneyState calls the coin drop once per firing.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.BubbleTextureType;
import com.cyvelix.bubblegame.behavior.BubbleBehavior;
import com.cyvelix.bubblegame.behavior.FreeFallingBehavior;
import com.cyvelix.bubblegame.bubble.Bubble;
import com.cyvelix.game.util.RandomUtil;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;

public class BonusState extends GameState {

	public BonusState(BubbleGame pBubbleGame) {
		super(pBubbleGame);
		
		// A positive bubble count starts with the intro handler; at zero the state goes straight
		// to BonusFlyWaitState.
		if(game.getBubbleAlgorithm().getBubbleCount() > 0){
			activeHandler=new BonusStateIntroHandler(this);
		}else{
			activeHandler=new BonusFlyWaitState(this);
		}
	}

	@Override
	public float getTimerInterval() {
		return 0.1f;
	}
	
	@Override
	public void onEnter() {
		AndLog.b("BonusState", "奖励状态!");
	}

	@Override
	public void onUpdate(float pSecond) {
		
	}

	@Override
	public void onExit() {
	}

	final Sprite fruitSprite = new Sprite(0, 0, 457, 97, BubbleApplication.getTextureRegion("bonus_fruit.png"));

	final Sprite recordSprite = new Sprite(0, 0, 435, 84, BubbleApplication.getTextureRegion("new_record.png"));



	@Override
	public boolean isBlocking() {
		return false;
	}

	@Override
	public boolean isTransient() {
		return false;
	}

	/**
	 * Drops the next bonus bubble; stops at the end of the queue or at a fire bubble.
	 */
	public void throwBonusBubble() {
		int nextBubble = game.takeNextBubble();
		// Returning here leaves the scene untouched, so a fire bubble taken from the queue is
		// never drawn or launched.
		if(nextBubble == -1 ||
				nextBubble ==BubbleType.fire.getId()){
			AndLog.b("BonusState", "bonus bubble end!");
			return;
		}
		Bubble newBubble = BubbleApplication.getInstance().getSpritePool().obtain(nextBubble);
		// The behavior gets the texture index of the bubble's own type; throwBonusCoinBubble
		// passes the gold index instead.
		BubbleBehavior newBehavior = new FreeFallingBehavior(game, BubbleType.fromId(nextBubble).getTexture().getIndex());
		float[] newStartPos = game.getScene().getLauncherPoint(0, -200);
		// Subtracting half of b() and c() centers the sprite on the point returned for offset (0,
		// -200).
		newBubble.setPosition(newStartPos[0] - newBubble.b() / 2, newStartPos[1]
				- newBubble.c() / 2);
		game.getScene().getBubbleLayer().attachChild(newBubble);
		newBehavior.launch(newBubble, game.getSwingAngle());
		AndLog.b("BonusState", "发射奖励泡泡，bubbleType=" + nextBubble);
		BubbleApplication.getInstance().getSoundLoader().play("throwing_bubble.ogg");
	}
	
	
	public void throwBonusCoinBubble() {
		//找個顏色
		int[] bubbleTypes=game.getLevelData().getColorTypes();
		// The sprite type is a random level color, but the behavior gets the gold texture index
		// rather than that color's own.
		int index=RandomUtil.randomInt(bubbleTypes.length);
		int nextBubble=bubbleTypes[index];
		
		Bubble newBubble = BubbleApplication.getInstance().getSpritePool().obtain(nextBubble);
		BubbleBehavior newBehavior = new FreeFallingBehavior(game, BubbleTextureType.gold.getIndex());
		float[] newStartPos = game.getScene().getLauncherPoint(0, -200);
		newBubble.setPosition(newStartPos[0] - newBubble.b() / 2, newStartPos[1]
				- newBubble.c() / 2);
		game.getScene().getBubbleLayer().attachChild(newBubble);
		newBehavior.launch(newBubble, game.getSwingAngle());
		AndLog.b("BonusState", "发射奖励金币奖励泡泡!");
		BubbleApplication.getInstance().getSoundLoader().play("throwing_bubble.ogg");
	}

    /**
     * Timer handler that sends the birds away on its first firing, then throws one coin bubble per
     * firing until maxCount have been thrown, and finally replaces the outer state's activeHandler
     * with the closing sequence.
     */
    class BonusMoneyState extends StateTimerHandler {
        final BonusState bonusState;

        int thrownCount;

        public BonusMoneyState(int pCount) {
            super(BonusState.this);
            bonusState = BonusState.this;

            maxCount = pCount;
            thrownCount = 0;
        }

        boolean birdRemoved = false;
        
        final int maxCount;

        @Override
        public void onTimerFired(TimerHandler pTimerHandler) {
            
            // birdRemoved limits flyAwayAll to the first firing.
            if (!birdRemoved) {
                AndLog.b("BonusState", "remove bird!");
                bonusState.game.getBirdWorld().flyAwayAll();
                birdRemoved = true;
            }
            
            AndLog.b("BonusState", "3星额外金钱奖励！");
            
            // The post-increment compares the old count: with maxCount 3, firings one to three see
            // 0, 1 and 2 and throw, and the fourth sees 3 and switches handlers. With maxCount 0
            // the first firing switches at once.
            if (thrownCount++ < maxCount) {
                bonusState.throwBonusCoinBubble();
            } else {
                // Closing chain, outermost first: TimeSpanState of 4, then
                // CheckFruitFallingOverState, then TimeSpanState of 2, then BonusEndState.
                bonusState.activeHandler = new TimeSpanState(4, new CheckFruitFallingOverState(new TimeSpanState(2, new BonusEndState(
                        bonusState))));
            }
        }
    }
}
