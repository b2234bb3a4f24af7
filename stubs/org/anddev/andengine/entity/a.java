// Stand-in for the AndEngine engine: an entity of the scene graph (obfuscated IEntity); every entity is also an update handler.
package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public interface a extends org.anddev.andengine.engine.handler.a {
	/** attachChild */
	void attachChild(a pChild);

	/** detachChild */
	boolean detachChild(a pChild);

	/** detachChildren */
	void detachChildren();

	/** detachSelf */
	boolean detachSelf();

	/** getChildCount */
	int getChildCount();

	/** getChild (null when out of range) */
	a getChild(int pIndex);

	/** getParent */
	a getParent();

	float getX();

	float getY();

	/** setPosition */
	void setPosition(float pX, float pY);

	/** offset added to the position when the entity is placed (shake) */
	void b(float pOffsetX, float pOffsetY);

	/** setAlpha */
	void setAlpha(float pAlpha);

	/** setRotation, degrees */
	void setRotation(float pRotation);

	/** setScale */
	void setScale(float pScale);

	/** convertLocalToSceneCoordinates */
	float[] g(float pX, float pY);

	/** setColor */
	void setColor(float pRed, float pGreen, float pBlue);

	void setColor(float pRed, float pGreen, float pBlue, float pAlpha);

	/** setVisible */
	void setVisible(boolean pVisible);

	/** isVisible */
	boolean isVisible();

	/** registerEntityModifier */
	void registerEntityModifier(org.anddev.andengine.entity.modifier.a pModifier);

	/** unregisterEntityModifiers */
	boolean a(org.anddev.andengine.entity.modifier.c pMatcher);

	/** registerUpdateHandler */
	void registerUpdateHandler(org.anddev.andengine.engine.handler.a pHandler);

	/** unregisterUpdateHandlers */
	boolean a(org.anddev.andengine.engine.handler.b pMatcher);

	/** onDraw */
	void b(GL10 pGL, Camera pCamera);
}
