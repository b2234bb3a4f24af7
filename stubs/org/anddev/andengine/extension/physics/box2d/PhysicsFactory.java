// Stand-in for the AndEngine Box2D extension: fixture definitions and box bodies (32 pixels to the metre).
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

public class PhysicsFactory {
	/** createFixtureDef */
	public static FixtureDef a(float pDensity, float pElasticity, float pFriction, boolean pSensor,
			short pCategoryBits, short pMaskBits, short pGroupIndex) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		fixtureDef.isSensor = pSensor;
		fixtureDef.filter.categoryBits = pCategoryBits;
		fixtureDef.filter.maskBits = pMaskBits;
		fixtureDef.filter.groupIndex = pGroupIndex;
		return fixtureDef;
	}

	/** createBoxBody: a box the shape's size, centred on the shape. */
	public static Body a(PhysicsWorld pPhysicsWorld, org.anddev.andengine.entity.shape.a pShape, BodyType pBodyType,
			FixtureDef pFixtureDef) {
		final float ratio = PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;
		final float[] center = pShape.g(pShape.b() * 0.5f, pShape.c() * 0.5f);
		final BodyDef boxBodyDef = new BodyDef();
		boxBodyDef.type = pBodyType;
		boxBodyDef.position.set(center[0] / ratio, center[1] / ratio);
		final Body boxBody = pPhysicsWorld.createBody(boxBodyDef);
		final PolygonShape boxPoly = new PolygonShape();
		boxPoly.setAsBox(pShape.b() * 0.5f / ratio, pShape.c() * 0.5f / ratio);
		pFixtureDef.shape = boxPoly;
		boxBody.createFixture(pFixtureDef);
		// The body is left unrotated in this stub; AndEngine's createBoxBody also turns the new
		// body to the shape's rotation before returning it.
		boxPoly.dispose();
		return boxBody;
	}
}
