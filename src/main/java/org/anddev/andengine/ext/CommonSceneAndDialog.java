/*
 * AndDialog whose shown scene is a plain CommonSceneWrapper rather than a camera scene, so the
 * camera passed to show matters only for the centering done by showCentered.
 */
package org.anddev.andengine.ext;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;

public class CommonSceneAndDialog extends AndDialog{

	public CommonSceneAndDialog(SceneManager scenManager, Engine pEng) {
		super(scenManager,pEng);
	}

	public CommonSceneAndDialog(SceneManager scenManager, Engine pEng,
			boolean isDismissOnTouch, float w, float h) {
		super(scenManager,pEng,isDismissOnTouch,w,h);
	}

	@Override
	protected Scene createScene(Camera pCamera, float x, float y) {
		//only difference. ignore camera.
		return new CommonSceneWrapper(this, this,x,y);
	}
	
}
