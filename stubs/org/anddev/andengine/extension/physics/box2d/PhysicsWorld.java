// Stand-in for the AndEngine Box2D extension: a libGDX Box2D world stepped on the engine's update, moving the connected shapes.
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

public class PhysicsWorld implements org.anddev.andengine.engine.handler.a {
	static {
		Box2D.init();
	}

	private static final int VELOCITY_ITERATIONS = 8;
	private static final int POSITION_ITERATIONS = 8;

	private final World mWorld;
	private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
		mWorld = new World(pGravity, pAllowSleep);
	}

	@Override
	public void c_(float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		for (final PhysicsConnector physicsConnector : new ArrayList<PhysicsConnector>(mPhysicsConnectors)) {
			physicsConnector.onUpdate();
		}
	}

	@Override
	public void l_() {
	}

	/** setContactListener */
	public void a(ContactListener pContactListener) {
		mWorld.setContactListener(pContactListener);
	}

	/** registerPhysicsConnector */
	public void a(PhysicsConnector pPhysicsConnector) {
		mPhysicsConnectors.add(pPhysicsConnector);
	}

	/** destroyBody; its connectors go with it, since a destroyed body must not be read. */
	public void a(Body pBody) {
		for (int i = mPhysicsConnectors.size() - 1; i >= 0; i--) {
			if (mPhysicsConnectors.get(i).getBody() == pBody) {
				mPhysicsConnectors.remove(i);
			}
		}
		mWorld.destroyBody(pBody);
	}

	public Body createBody(BodyDef pBodyDef) {
		return mWorld.createBody(pBodyDef);
	}
}
