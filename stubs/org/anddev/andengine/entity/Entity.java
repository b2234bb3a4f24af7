// Stand-in for the AndEngine engine: the base entity. It keeps position, rotation, scale, colour,
// visibility and parent, its children, its entity modifiers and its update handlers; each update
// runs the modifiers, then the handlers, then the children. Drawing does nothing without a renderer.
package org.anddev.andengine.entity;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public class Entity implements IEntity {
	/** red, green, blue, alpha */
	protected float m = 1, n_2 = 1, o_2 = 1, p = 1;
	/** x, y */
	protected float q, r;
	/** rotation, degrees */
	protected float s;
	/** children */
	protected final Children f = new Children();

	private final float mInitialX;
	private final float mInitialY;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mRotationCenterX;
	private float mRotationCenterY;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private float mOffsetX;
	private float mOffsetY;
	private boolean mVisible = true;
	private a mParent;
	private final ArrayList<org.anddev.andengine.entity.modifier.a> mModifiers = new ArrayList<org.anddev.andengine.entity.modifier.a>(4);
	private final ArrayList<org.anddev.andengine.engine.handler.a> mHandlers = new ArrayList<org.anddev.andengine.engine.handler.a>(4);

	public Entity() {
		this(0, 0);
	}

	public Entity(float pX, float pY) {
		q = mInitialX = pX;
		r = mInitialY = pY;
	}

	/** The list of children; b() empties it. */
	public static class Children extends ArrayList<a> {
		public void b() {
			clear();
		}
	}

	// ---- tree

	@Override
	public void attachChild(a pChild) {
		// There is no parent check here: a child that already has a parent is added anyway and
		// stays in the old parent's list, while AndEngine's attachChild throws
		// IllegalStateException.
		f.add(pChild);
		if (pChild instanceof Entity) {
			((Entity) pChild).mParent = this;
		}
	}

	@Override
	public boolean detachChild(a pChild) {
		if (!f.remove(pChild)) {
			return false;
		}
		if (pChild instanceof Entity && ((Entity) pChild).mParent == this) {
			((Entity) pChild).mParent = null;
		}
		return true;
	}

	@Override
	public void detachChildren() {
		for (a child : f.toArray(new a[f.size()])) {
			detachChild(child);
		}
	}

	@Override
	public boolean detachSelf() {
		final a parent = mParent;
		return parent != null && parent.detachChild(this);
	}

	@Override
	public int getChildCount() {
		return f.size();
	}

	@Override
	public a getChild(int pIndex) {
		// An index out of range gives null here, while AndEngine's getChild indexes the list
		// directly and throws.
		return pIndex >= 0 && pIndex < f.size() ? f.get(pIndex) : null;
	}

	@Override
	public a getParent() {
		return mParent;
	}

	// ---- transform and appearance

	@Override
	public float getX() {
		return q;
	}

	@Override
	public float getY() {
		return r;
	}

	@Override
	public void setPosition(float pX, float pY) {
		q = pX;
		r = pY;
	}




	public void b(a pOther) {
		setPosition(pOther.getX(), pOther.getY());
	}

	@Override
	public void b(float pOffsetX, float pOffsetY) {
		mOffsetX = pOffsetX;
		mOffsetY = pOffsetY;
	}

	@Override
	public void setAlpha(float pAlpha) {
		p = pAlpha;
	}

	@Override
	public void setRotation(float pRotation) {
		s = pRotation;
	}

	@Override
	public void setScale(float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setRotationCenter(float pX, float pY) {
		mRotationCenterX = pX;
		mRotationCenterY = pY;
	}

	public void setScaleCenter(float pX, float pY) {
		mScaleCenterX = pX;
		mScaleCenterY = pY;
	}

	public float J() {
		return mScaleX;
	}

	public float K() {
		return mScaleY;
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue) {
		m = pRed;
		n_2 = pGreen;
		o_2 = pBlue;
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
		setColor(pRed, pGreen, pBlue);
		p = pAlpha;
	}

	@Override
	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	@Override
	public boolean isVisible() {
		return mVisible;
	}

	/** This entity's point in its parent's coordinates: scale, then rotation, then position. */
	private void toParent(float[] pXY) {
		float x = mScaleCenterX + (pXY[0] - mScaleCenterX) * mScaleX;
		float y = mScaleCenterY + (pXY[1] - mScaleCenterY) * mScaleY;
		if (s != 0) {
			final double rad = Math.toRadians(s);
			final float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
			final float dx = x - mRotationCenterX, dy = y - mRotationCenterY;
			x = mRotationCenterX + dx * cos - dy * sin;
			y = mRotationCenterY + dx * sin + dy * cos;
		}
		pXY[0] = x + q + mOffsetX;
		pXY[1] = y + r + mOffsetY;
	}

	private void fromParent(float[] pXY) {
		float x = pXY[0] - q - mOffsetX;
		float y = pXY[1] - r - mOffsetY;
		if (s != 0) {
			final double rad = Math.toRadians(s);
			final float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
			final float dx = x - mRotationCenterX, dy = y - mRotationCenterY;
			x = mRotationCenterX + dx * cos + dy * sin;
			y = mRotationCenterY - dx * sin + dy * cos;
		}
		pXY[0] = mScaleX == 0 ? 0 : mScaleCenterX + (x - mScaleCenterX) / mScaleX;
		pXY[1] = mScaleY == 0 ? 0 : mScaleCenterY + (y - mScaleCenterY) / mScaleY;
	}

	@Override
	public float[] g(float pX, float pY) {
		final float[] xy = { pX, pY };
		for (a e = this; e instanceof Entity; e = e.getParent()) {
			((Entity) e).toParent(xy);
		}
		return xy;
	}

	public float[] h(float pX, float pY) {
		final ArrayList<Entity> chain = new ArrayList<Entity>();
		for (a e = this; e instanceof Entity; e = e.getParent()) {
			chain.add((Entity) e);
		}
		final float[] xy = { pX, pY };
		for (int i = chain.size() - 1; i >= 0; i--) {
			chain.get(i).fromParent(xy);
		}
		return xy;
	}

	public float[] b(float[] pSceneXY) {
		return h(pSceneXY[0], pSceneXY[1]);
	}

	// ---- modifiers and update handlers

	@Override
	public void registerEntityModifier(org.anddev.andengine.entity.modifier.a pModifier) {
		mModifiers.add(pModifier);
	}

	@Override
	public boolean a(org.anddev.andengine.entity.modifier.c pMatcher) {
		return mModifiers.removeIf(pMatcher::a);
	}

	public void clearEntityModifiers() {
		mModifiers.clear();
	}

	@Override
	public void registerUpdateHandler(org.anddev.andengine.engine.handler.a pHandler) {
		mHandlers.add(pHandler);
	}

	public boolean unregisterUpdateHandler(org.anddev.andengine.engine.handler.a pHandler) {
		return mHandlers.remove(pHandler);
	}

	@Override
	public boolean a(org.anddev.andengine.engine.handler.b pMatcher) {
		return mHandlers.removeIf(pMatcher::a);
	}

	public void O() {
		mHandlers.clear();
	}

	// ---- update, reset, draw

	@Override
	public void c_(float pSecondsElapsed) {
		b_(pSecondsElapsed);
	}

	/** onManagedUpdate; onManagedUpdate(float) is the same hook under its plain name. */
	protected void b_(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
		if (!mModifiers.isEmpty()) {
			for (org.anddev.andengine.entity.modifier.a modifier : mModifiers.toArray(new org.anddev.andengine.entity.modifier.a[mModifiers.size()])) {
				if (!mModifiers.contains(modifier)) {
					continue;
				}
				modifier.update(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					mModifiers.remove(modifier);
				}
			}
		}
		if (!mHandlers.isEmpty()) {
			for (org.anddev.andengine.engine.handler.a handler : mHandlers.toArray(new org.anddev.andengine.engine.handler.a[mHandlers.size()])) {
				if (mHandlers.contains(handler)) {
					handler.c_(pSecondsElapsed);
				}
			}
		}
		if (!f.isEmpty()) {
			for (a child : f.toArray(new a[f.size()])) {
				if (child.getParent() == this || !(child instanceof Entity)) {
					child.c_(pSecondsElapsed);
				}
			}
		}
	}

	/** reset: initial position, no rotation, scale 1, full colour, visible; modifiers and children reset too. */
	@Override
	public void l_() {
		mVisible = true;
		q = mInitialX;
		r = mInitialY;
		s = 0;
		mScaleX = 1;
		mScaleY = 1;
		mOffsetX = 0;
		mOffsetY = 0;
		m = n_2 = o_2 = p = 1;
		for (org.anddev.andengine.entity.modifier.a modifier : mModifiers.toArray(new org.anddev.andengine.entity.modifier.a[mModifiers.size()])) {
			modifier.c();
		}
		for (a child : f.toArray(new a[f.size()])) {
			child.l_();
		}
	}

	@Override
	public void b(GL10 pGL, Camera pCamera) {
		if (mVisible) {
			a(pGL, pCamera);
		}
	}

	/** onManagedDraw: draws the children. */
	protected void a(GL10 pGL, Camera pCamera) {
		// Children are drawn with no matrix push or transformation, and the entity draws nothing
		// of its own, unlike AndEngine's onManagedDraw.
		for (a child : f.toArray(new a[f.size()])) {
			child.b(pGL, pCamera);
		}
	}

}
