/*
 * Scene base whose touch handling can defer to a child scene: while its own touch is disabled,
 * events go to the child or are consumed.
 */
package org.anddev.game;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class GameScene extends Scene {
	private boolean selfTouchEnabled = true;

	public GameScene() {
		aa();
		d(true);
	}

	@Override
	public boolean a(TouchEvent pSceneTouchEvent) {
		if (selfTouchEnabled) {
			return super.a(pSceneTouchEvent);
		} else {
			Scene childscene = getChildScene();
			if (childscene != null) {
				return childscene.a(pSceneTouchEvent);
			}
			return true;
		}
	}
}
