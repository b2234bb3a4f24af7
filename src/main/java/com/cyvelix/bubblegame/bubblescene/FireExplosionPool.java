/*
 * Pool whose items are FireExplosion instances, each built new through allocateExplosion whenever
 * the base Pool calls onAllocatePoolItem.
 */
package com.cyvelix.bubblegame.bubblescene;

import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.util.pool.Pool;

public final class FireExplosionPool extends Pool {

    FireExplosionPool() {
        super(2, 2);
    }

    protected FireExplosionBatch.FireExplosion allocateExplosion() {
        AndLog.b("FireExplosionBatch", "on allocate pool item!");
        return new FireExplosionBatch.FireExplosion();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object onAllocatePoolItem() {
        return allocateExplosion();
    }
}
