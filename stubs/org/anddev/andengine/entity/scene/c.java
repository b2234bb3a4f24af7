// Stand-in for the AndEngine engine: a touch area of a scene (obfuscated ITouchArea).
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.input.touch.TouchEvent;

public interface c {
	/** contains the scene point */
	boolean a(float pSceneX, float pSceneY);

	/** convertSceneToLocalCoordinates */
	float[] h(float pSceneX, float pSceneY);

	/** onAreaTouched, local coordinates; true when handled */
	boolean a(TouchEvent pSceneTouchEvent, float pLocalX, float pLocalY);
}
