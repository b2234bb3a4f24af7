/*
 * Shakes the modified entity itself for the given duration by calling b(xOffset, yOffset) on it
 * with random values. Each time the accumulated time passes shakeInterval, applyShake picks a new
 * pair in (-xRange, xRange) and (-yRange, yRange); a(Object) clears the timer. The caller's
 * listener is wrapped so that its a call first calls b(0, 0) on the entity and then forwards.
 */
package org.anddev.andengine.ext.modifier;

import java.util.Random;

import org.anddev.andengine.entity.modifier.DurationEntityModifier;
import org.anddev.andengine.entity.modifier.b;
import org.anddev.andengine.util.modifier.IModifier;

public class EntityXYShakeModifier extends DurationEntityModifier {
  private Random random = new Random();

  private float elapsed = 0f;
  private float xRange;
  private float yRange;
  private float shakeInterval;

  public EntityXYShakeModifier(final float duration, final float xRange,
      final float yRange) {
    // Defaults to a new pair every 0.05 s and no listener.
    this(duration, xRange, yRange, 0.05f, null);
  }

  public EntityXYShakeModifier(final float duration, final float xRange,
      final float yRange, final float shakeInterval) {
    this(duration, xRange, yRange, shakeInterval, null);

  }

  public EntityXYShakeModifier(
      final EntityXYShakeModifier shakeEntityModifier) {
    // Only the three settings are copied; the copy gets its own Random and a timer of 0 from the
    // field initialisers.
    super(shakeEntityModifier);
    xRange = shakeEntityModifier.xRange;
    yRange = shakeEntityModifier.yRange;
    shakeInterval = shakeEntityModifier.shakeInterval;
  }

  public EntityXYShakeModifier(final float duration, final float xRange,
      final float yRange, final float shakeInterval,
      final b pEntityModifierListener) {
    super(duration, new OffsetResetListener(pEntityModifierListener));

    this.xRange = xRange;
    this.yRange = yRange;
    this.shakeInterval = shakeInterval;
  }

  @Override
  protected void a(final float pSecondsElapsed,
      final Object pItem) {
    applyShake(pSecondsElapsed, (org.anddev.andengine.entity.a) pItem);
  }

  @Override
  protected void a(final Object pItem) {
    resetShake((org.anddev.andengine.entity.a) pItem);
  }

  protected void applyShake(final float pSecondsElapsed,
      final org.anddev.andengine.entity.a pEntity) {

    elapsed += pSecondsElapsed;
    // The comparison is strict, so an elapsed time equal to shakeInterval waits one more call.
    // Whole intervals are drained, so a long frame still yields a single pair: 0.12 with interval
    // 0.05 leaves 0.02.
    if (elapsed > shakeInterval) {
      while (elapsed > shakeInterval) {
        elapsed -= shakeInterval;
      }

      // For each axis separately, the magnitude is uniform in [0, range) and a coin flip picks the
      // sign.
      final float xratio = random.nextFloat();
      float xOffset = xRange * xratio;
      if (!random.nextBoolean()) {
        xOffset = -xOffset;
      }

      final float yratio = random.nextFloat();
      float yOffset = yRange * yratio;
      if (!random.nextBoolean()) {
        yOffset = -yOffset;
      }

      pEntity.b(xOffset, yOffset);
    }
  }

  protected void resetShake(final org.anddev.andengine.entity.a entity) {
    // The entity's offset is reset by the listener, not here.
    elapsed = 0f;
  }

  /**
   * Needs no stored target: it resets whichever entity the call carries.
   */
  static class OffsetResetListener implements b {

    private final b listener;

    OffsetResetListener(b pEntityModifierListener) {
      this.listener = pEntityModifierListener;
    }

    @Override
    public void b(final IModifier iModifier,
        final Object pItem) {
      forwardFinished(iModifier, (org.anddev.andengine.entity.a) pItem);
    }

    public void forwardFinished(final IModifier iModifier,
        final org.anddev.andengine.entity.a pEntity) {
      if (listener != null) {
        listener.b(iModifier, pEntity);
      }
    }

    @Override
    public void a(final IModifier iModifier,
        final Object pItem) {
      resetOffsetAndForwardStarted(iModifier, (org.anddev.andengine.entity.a) pItem);
    }

    public void resetOffsetAndForwardStarted(
        final IModifier iModifier, final org.anddev.andengine.entity.a pEntity) {
      // b(0, 0) runs before forwarding, so the wrapped listener sees the entity already reset.
      pEntity.b(0f, 0f);
      if (listener != null) {
        listener.a(iModifier, pEntity);
      }
    }

  }
}
