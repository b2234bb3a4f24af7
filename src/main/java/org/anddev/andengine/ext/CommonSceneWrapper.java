/*
 * Plain scene with the same behaviour as CameraSceneWrapper but no camera: it holds one entity in
 * a field, draws it between a GL matrix push and pop, updates it after the scene's own update and
 * registers the touch area when one is given. W() unregisters that area.
 */
package org.anddev.andengine.ext;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;

public class CommonSceneWrapper extends Scene {

	private org.anddev.andengine.entity.scene.c touchArea;
	private Entity entity;

	public CommonSceneWrapper(Entity pEntity, org.anddev.andengine.entity.scene.c pTouchArea
			) {
		this(pEntity,pTouchArea,0,0);
	}

	public CommonSceneWrapper(Entity pEntity, org.anddev.andengine.entity.scene.c pTouchArea,float x,float y) {
		super();
		aa();
		d(true);
		entity = pEntity;
		touchArea = pTouchArea;
		setBackgroundEnabled(false);
		if(touchArea != null){
			registerTouchArea(touchArea);
		}
		// Moves the passed entity itself, so a dialog shown again takes the newest position.
		entity.setPosition(x, y);

	}

	private void detachTouchArea() {
		unregisterTouchArea(touchArea);
		
	}

	@Override
	public void W() {
		detachTouchArea();
	}
	
	@Override
	protected void a(GL10 pGL, Camera pCamera) {
		pGL.glPushMatrix();
		this.entity.b(pGL, pCamera);
		pGL.glPopMatrix();
	}
	
	@Override
	protected void b_(float pSecondsElapsed) {
		super.b_(pSecondsElapsed);
		entity.c_(pSecondsElapsed);
	}

}
