/*
 * Runs a six-step tutorial for firing, swapping and undo, driven by game events and by the
 * GuideCallback each dialog fires, with step recording the active dialog index. A fire hint opens
 * first. Each of the first two aimed-shot hints advances when an attached shot drops bubbles and
 * reopens itself otherwise, then the swap hint and a third aimed shot follow. The third shot's
 * close, or any stuck bubble from step 4 on, opens the undo shop offer, whose finish unregisters
 * the listener.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.bubblescene.BubbleEventListener;
import com.cyvelix.bubblegame.ui.OnFinishListener;
import com.cyvelix.bubblegame.ui.ShopItem;

public class FireAndUndoGuide extends GuideDialog implements BubbleEventListener {

	/**
	 * Slot order is the step order; the callbacks below refer to slots by index and set step to
	 * match.
	 */
	final GuideDialog[] dialogs = new GuideDialog[6];
	int step;
	final BubbleGame game;
	private final BubbleType[] bubbleTypes;
	public FireAndUndoGuide(BubbleGame game) {
		this.game = game;
		// Assigned before the create calls, which read the first three colours, so getBubbleColors
		// must return at least three.
		bubbleTypes = game.getBubbleColors();
		dialogs[0] = createFireGuide();
		dialogs[1] = createFirstShotGuide(game);
		dialogs[2] = createSecondShotGuide(game);
		dialogs[3] = createSwapGuide(game);
		dialogs[4] = createThirdShotGuide(game);
		dialogs[5] = createUndoShopGuide();
		game.addEventListener(this);
	}

	/**
	 * Field initializers run before the constructor body, so these points already exist when the
	 * shot guides are built; each pairs with the bubbleTypes entry of the same index.
	 */
	private final float[][] positions = new float[][] {
			{310, 560},
			{495, 560},
			{680, 560},
	};
	
	private GuideDialog createFirstShotGuide(BubbleGame game) {
		GuideDialog dialog = new CommonBubbleGuide(game, bubbleTypes[0], NoticeText.first_shot, false, positions[0]);
		// onOpen here means the shot dropped bubbles and moves on to the second shot; onClose
		// means it did not, so the game is resumed and this same hint is shown again.
		dialog.setListener(new GuideCallback() {
			@Override
			public void onClose() {
				game.tryResume();
				dialogs[1].show();
				step = 1;
			}
			
			@Override
			public void onOpen() {
				dialogs[2].show();
				step = 2;
			}
		});
		return dialog;
	}

	private GuideDialog createSecondShotGuide(BubbleGame game) {
		GuideDialog dialog = new CommonBubbleGuide(game, bubbleTypes[1], NoticeText.second_shot, false, positions[1]);
		// Same pattern as the first shot, except that success moves to the swap guide at step 3.
		dialog.setListener(new GuideCallback() {
			@Override
			public void onClose() {
				game.tryResume();
				dialogs[2].show();
				step = 2;
			}
			
			@Override
			public void onOpen() {
				dialogs[3].show();
				step = 3;
			}
		});
		return dialog;
	}

	private GuideDialog createThirdShotGuide(BubbleGame game) {
		GuideDialog dialog = new CommonBubbleGuide(game, bubbleTypes[2], NoticeText.third_shot, true, positions[2]);
		// Tapping this hint away fires only the empty onOpen, since it was built with dismissOnTap
		// true; an attach at step 4 that drops nothing fires onClose and opens the undo offer.
		dialog.setListener(new GuideCallback() {
			@Override
			public void onOpen() {
			}
			
			@Override
			public void onClose() {
				dialogs[5].show();
				step = 5;
			}
		});
		return dialog;
	}
	
	private GuideDialog createSwapGuide(BubbleGame game) {
		GuideDialog dialog = new SwapBubbleGuide(game);
		// The swap guide's own onOpen moves on to the third shot; its onClose does nothing.
		dialog.setListener(new GuideCallback() {
			@Override
			public void onClose() {}
			
			@Override
			public void onOpen() {
				dialogs[4].show();
				step = 4;
			}
		});
		return dialog;
	}
	
	private GuideDialog createFireGuide() {
		GuideDialog dialog = new FireBubbleGuide();
		// The fire hint dismisses on tap, and GuideDialog.dismiss turns that into onOpen, which
		// opens the first shot hint.
		dialog.setListener(new GuideCallback() {
			@Override
			public void onOpen() {
				dialogs[1].show();
				step = 1;
			}
			
			@Override
			public void onClose() {
				
			}
		});
		return dialog;
	}
	
	private GuideDialog createUndoShopGuide() {
		return new SingleShopGuide(game, ShopItem.undo, new OnFinishListener() {

			@Override
			public void onFinish() {
				dialogs[5].dismiss();
				// FireAndUndoGuide.this is needed because plain this here is the OnFinishListener.
				game.removeEventListener(FireAndUndoGuide.this);
			}
		});
	}
	
	@Override
	public void onBubbleShot(int bubbleIndex) {
	}

	@Override
	public void onBubbleLaunched(int bubbleIndex, float projectile) {}

	@Override
	public void onBubbleStuck(int bubbleIndex, int typeId) {
		// At step 4 or 5 a stuck bubble opens the undo offer directly, without waiting for the
		// third-shot callbacks.
		if (step >= 4) {
			dialogs[5].show();
		}
	}

	@Override
	public void onBubbleAttached(int bubbleIndex, int typeId, int[] connectedGroup,
			int[] fallingGroup, int totalScore) {
		// a shot that drops bubbles advances the guide, any other shot repeats the step
		if (step == 1 || step == 2 || step == 4) {
			// Example: at step 2 an attach with fallingGroup {7, 8} calls notifyShown and opens
			// the swap guide, while a null or empty group calls notifyDismissed and the
			// second-shot hint returns; attaches at steps 0, 3 and 5 are ignored.
			if (fallingGroup != null && fallingGroup.length > 0) {
				dialogs[step].notifyShown();
			} else {
				dialogs[step].notifyDismissed();
			}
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
		// Always begins at the fire hint, whatever step holds.
		dialogs[0].show();
	}
}
