// Stand-in for the AndEngine engine: an entity of the scene graph (obfuscated IEntity); every entity is also an update handler.
package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public interface a extends org.anddev.andengine.engine.handler.a {
	/** attachChild */
	void c(a pChild);

	/** detachChild */
	boolean d(a pChild);

	/** detachChildren */
	void N();

	/** detachSelf */
	boolean M();

	/** getChildCount */
	int L();

	/** getChild (null when out of range) */
	a f(int pIndex);

	/** getParent */
	a E();

	float F();

	float G();

	/** setPosition */
	void c(float pX, float pY);

	/** offset added to the position when the entity is placed (shake) */
	void b(float pOffsetX, float pOffsetY);

	/** setAlpha */
	void c(float pAlpha);

	/** setRotation, degrees */
	void e(float pRotation);

	/** setScale */
	void f(float pScale);

	/** convertLocalToSceneCoordinates */
	float[] g(float pX, float pY);

	/** setColor */
	void a(float pRed, float pGreen, float pBlue);

	void a(float pRed, float pGreen, float pBlue, float pAlpha);

	/** setVisible */
	void b(boolean pVisible);

	/** isVisible */
	boolean C();

	/** registerEntityModifier */
	void a(org.anddev.andengine.entity.modifier.a pModifier);

	/** unregisterEntityModifiers */
	boolean a(org.anddev.andengine.entity.modifier.c pMatcher);

	/** registerUpdateHandler */
	void a(org.anddev.andengine.engine.handler.a pHandler);

	/** unregisterUpdateHandlers */
	boolean a(org.anddev.andengine.engine.handler.b pMatcher);

	/** onDraw */
	void b(GL10 pGL, Camera pCamera);
}
