// Stand-in for the AndEngine Box2D extension: keeps a shape centred on its body (32 pixels to the metre).
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.util.MathUtils;

public class PhysicsConnector {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;

	private final org.anddev.andengine.entity.shape.a mShape;
	private final Body mBody;

	public PhysicsConnector(org.anddev.andengine.entity.shape.a pShape, Body pBody) {
		mShape = pShape;
		mBody = pBody;
	}

	public Body getBody() {
		return mBody;
	}

	void onUpdate() {
		final Vector2 position = mBody.getPosition();
		mShape.setPosition(position.x * PIXEL_TO_METER_RATIO_DEFAULT - mShape.b() * 0.5f,
				position.y * PIXEL_TO_METER_RATIO_DEFAULT - mShape.c() * 0.5f);
		mShape.setRotation(MathUtils.a(mBody.getAngle()));
	}
}
