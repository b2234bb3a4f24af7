/*
 * Camera scene that draws and updates one entity held in a field rather than attached as a child.
 * Each update runs the scene's own update before the entity's c_. The constructor registers the
 * touch area, when one is given, and moves the entity itself to x,y; W() unregisters that area.
 */
package org.anddev.andengine.ext;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.CameraScene;

public class CameraSceneWrapper extends CameraScene {

	private org.anddev.andengine.entity.scene.c touchArea;
	private Entity entity;

	public CameraSceneWrapper(Entity pEntity, org.anddev.andengine.entity.scene.c pTouchArea,
			Camera pCamera) {
		this(pEntity,pTouchArea,pCamera,0,0);
	}

	public CameraSceneWrapper(Entity pEntity, org.anddev.andengine.entity.scene.c pTouchArea,
			Camera pCamera,float x,float y) {
		super(pCamera);
		aa();
		d(true);
		entity = pEntity;
		touchArea = pTouchArea;
		setBackgroundEnabled(false);
		if(touchArea != null){
			registerTouchArea(touchArea);
		}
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
		// The push and pop keep any matrix changes the entity makes from affecting what is drawn
		// after it.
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
