// Stand-in for the AndEngine engine: the scene's own touch listener (obfuscated IOnSceneTouchListener).
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.input.touch.TouchEvent;

public interface b {
	boolean a(Scene pScene, TouchEvent pSceneTouchEvent);
}
