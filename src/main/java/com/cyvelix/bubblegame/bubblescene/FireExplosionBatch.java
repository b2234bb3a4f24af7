/*
 * Plays fire explosion animations using reusable items from FireExplosionPool. explode takes an
 * item, gives its sprite a listener through sprite.a, then passes pX, pY and the sprite to the
 * inherited a. When the listener's a callback runs, the sprite is detached from this batch and the
 * item recycled, both on the engine's update thread, where onRecycle stops the animation.
 */
package com.cyvelix.bubblegame.bubblescene;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.PoolItem;
import org.anddev.game.AnimationBatch;

public class FireExplosionBatch extends AnimationBatch {

    public static final class FireExplosion extends PoolItem {
        private final AnimatedSprite sprite;

        /**
         * Each item loads its own tiled region from fire_explosion.png, cut into 4 by 3 tiles, and
         * wraps it in a 64 by 66 sprite.
         */
        public FireExplosion() {
            final TiledTextureRegion ttr = BubbleApplication.getInstance().loadTiledTexture(
                "fire_explosion.png", 4, 3);
            this.sprite = new AnimatedSprite(0, 0, 64, 66, ttr);
        }

        @Override
        protected void onRecycle() {
            AndLog.b(FireExplosionBatch.class.getSimpleName(), "on recycle!");
            // The animation is stopped before the item returns to the pool, so a reused sprite is
            // not still running its previous explosion.
            sprite.stopAnimation();
            sprite.l_();
        }

        public final AnimatedSprite getSprite() {
            return sprite;
        }
    }

    private final FireExplosionPool explosionPool = new FireExplosionPool();

    public FireExplosionBatch() {
        super(BubbleApplication.getInstance().getTextureRegion("fire_explosion.png").h(), 10);
    }

    public void explode(float pX, float pY) {
        // The cast holds because FireExplosionPool allocates only FireExplosion items.
        final FireExplosion explosion = (FireExplosion) explosionPool.obtainPoolItem();
        final AnimatedSprite sprite = explosion.getSprite();

        sprite.a(50, false, new org.anddev.andengine.entity.sprite.a() {

            @Override
            public void a(final AnimatedSprite pAnimatedSprite) {
                AndLog.b(FireExplosionBatch.class.getSimpleName(), "pop animation end!sprite=" + pAnimatedSprite);
                BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {

                    @Override
                    public void run() {
                        // The sprite is detached before the item is recycled, so it is off the
                        // batch by the time explode hands it out again.
                        detachChild(sprite);
                        explosion.recycle();
                    }
                });
            }
        });
        sprite.getChild(5);
        a(pX, pY, sprite);
    }
}
