/*
 * Normal play state: each update advances the launch, and it reports both blocking and transient
 * as true, unlike the other states here.
 */
package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleGame;

public class CommonState extends GameState {

	public CommonState(BubbleGame pBubbleGame) {
		super(pBubbleGame);
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onUpdate(float pSecond) {
		game.updateLaunch(pSecond);
	}

	@Override
	public void onExit() {
	}

	@Override
	public boolean isBlocking() {
		return true;
	}

	@Override
	public boolean isTransient() {
		return true;
	}

}
