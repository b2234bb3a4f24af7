/*
 * Animated sprite that moves itself through a handler registered in its constructor. On each tick,
 * acceleration is added to velocity, velocity to the inherited fields q and r, and angular
 * velocity to s, and the scale is set to J() plus angularAcceleration.
 */
package org.anddev.andengine.ext;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class PhysicsTieldSprite extends AnimatedSprite {

    public PhysicsTieldSprite(float x, float y, float texturewidth, float textrueheight, TiledTextureRegion ttr) {
        super(x, y, texturewidth, textrueheight, ttr);
        this.registerUpdateHandler(updateHandler);
    }

    /**
     * Package-visible with no setters and all starting at 0, so nothing changes until code in the
     * package assigns them.
     */
    float angularVelocity;
    float angularAcceleration;

    float velocityX;
    float velocityY;
    float accelerationX;
    float accelerationY;
    // Applies the accelerations and velocities once per update
    private org.anddev.andengine.engine.handler.a updateHandler = new org.anddev.andengine.engine.handler.a() {

        @Override
        public void c_(float secondElapsed) {
            PhysicsTieldSprite s = PhysicsTieldSprite.this;
            s.velocityX += accelerationX;
            s.velocityY += accelerationY;
            s.q += s.velocityX;
            s.r += s.velocityY;
            s.s += s.angularVelocity;
            float r = s.J() + s.angularAcceleration;
            s.setScale(r);
        }

        @Override
        public void l_() {

        }
    };
}
