/*
 * Chains three guide dialogs: show opens the dialog at index stepCount, which is the bank-shot
 * hint until a bubble attaches. As a game event listener it counts each onBubbleAttached call,
 * opening the extended-aim shop offer on the second and the game shop hint on the fourth. It then
 * unregisters itself, so later shots no longer change stepCount.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.bubblescene.BubbleEventListener;
import com.cyvelix.bubblegame.ui.OnFinishListener;
import com.cyvelix.bubblegame.ui.ShopItem;

public class BankShotAndExtendedAimGuide extends GuideDialog implements BubbleEventListener{
	/**
	 * Indexed by stepCount in show; slot 1 closes itself when its shop flow reports finish.
	 */
	GuideDialog[] dialogs = new GuideDialog[3];

	private final BubbleGame game;
	private int stepCount;
	public BankShotAndExtendedAimGuide(BubbleGame game) {
		this.game = game;
		dialogs[0] = new BankShotGuide();
		dialogs[1] = new SingleShopGuide(game, ShopItem.extended_aim, new OnFinishListener() {
			@Override		
			public void onFinish() {
				dialogs[1].dismiss();
			}
		});
		dialogs[2] = new GameShopGuide();
		
		// Registering in the constructor means counting starts as soon as the guide is built,
		// before show is ever called.
		game.addEventListener(this);
	}
	
	@Override
	public void onBubbleShot(int bubbleIndex) {
	}

	@Override
	public void onBubbleLaunched(int bubbleIndex, float projectile) {}

	@Override
	public void onBubbleStuck(int bubbleIndex, int typeId) {}

	@Override
	public void onBubbleAttached(int bubbleIndex, int typeId, int[] connectedGroup,
			int[] fallingGroup, int totalScore) {
		// the extended aim offer follows the second shot, the shop hint the fourth
		stepCount++;
		if (stepCount == 2) {
			dialogs[1].show();
		} else if (stepCount == 4) {
			dialogs[2].show();
			game.removeEventListener(this);
		}
	}

	
	@Override
	public void onBubblesPopped(int[] poppedIndices) {}

	@Override
	public void onBubblesFalling(int[] fallingIndices, boolean finisher) {}

	@Override
	public void onBubblesFell(int[] fallenIndices, float popFallInterval) {}

	@Override
	public void onBubbleChanged(int index, int bubbleType) {}

	@Override
	public void onBubblesEliminated(int[] eliminatedIndices) {}

	@Override
	public void onBubblesShaken(int[] shakingIndices,
			boolean include) {}

	@Override
	public void onBubblesDropped(int[] droppedIndices, float popFallInterval) {}

	
	@Override
	public void onTurnEnd() {}
	
	@Override
	public void show() {
		// With stepCount at 0 this is the bank-shot guide; after one attach it would be the shop
		// offer instead.
		dialogs[stepCount].show();
	}
}
