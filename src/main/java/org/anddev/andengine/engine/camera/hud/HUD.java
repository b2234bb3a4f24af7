/*
 * A camera-bound scene whose background is switched off on construction.
 */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {

	public HUD() {
		setBackgroundEnabled(false);
	}
}
