/*
 * Shakes a Shakeable target for the given duration by writing random x and y offsets to it. The
 * a(float, Object) override feeds applyShake, which picks a new offset each time the accumulated
 * time passes shakeInterval; a(Object) clears that timer. The caller's listener is wrapped in
 * OffsetResetListener. Its a call zeroes the target's offset before forwarding, while its b call
 * only forwards.
 */
package org.anddev.andengine.ext.modifier;

import java.util.Random;

import org.anddev.andengine.entity.modifier.DurationEntityModifier;
import org.anddev.andengine.entity.modifier.b;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * 仅仅改变 Shakeable 的偏移.
 */
public class CommonXYShakeModifier extends DurationEntityModifier {

  private final Shakeable target;
  private Random random = new Random();

  private float elapsed = 0f;
  private float xRange;
  private float yRange;
  private float shakeInterval;

  public CommonXYShakeModifier(final float pDuration, final float pXRange,
      final float pYRange, final float pShakeInterval,
      final Shakeable target, final b pEntityModifierListener) {
    super(pDuration, new OffsetResetListener(pEntityModifierListener, target));

    // The check can only come after super(...), which has already received the target; a null
    // target still stops construction here.
    if (target == null) {
      throw new RuntimeException("pShakeable can not be NULL!");
    }

    this.target = target;
    xRange = pXRange;
    yRange = pYRange;
    shakeInterval = pShakeInterval;
  }

  public CommonXYShakeModifier(final float duration, final float xRange,
      final float yRange, final Shakeable target) {
    // Defaults to a new offset every 0.05 s and no listener.
    this(duration, xRange, yRange, 0.05f, target, null);
  }

  public CommonXYShakeModifier(final float duration, final float xRange,
      final float yRange, final float shakeInterval,
      final Shakeable target) {
    this(duration, xRange, yRange, shakeInterval, target, null);
  }

  public CommonXYShakeModifier(
      final CommonXYShakeModifier shakeEntityModifier) {
    // The copy shares the target and the three settings but gets its own Random and a timer of 0
    // from the field initialisers.
    super(shakeEntityModifier);
    target = shakeEntityModifier.target;
    xRange = shakeEntityModifier.xRange;
    yRange = shakeEntityModifier.yRange;
    shakeInterval = shakeEntityModifier.shakeInterval;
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
    // The comparison is strict, so an elapsed time of exactly shakeInterval does not shake yet.
    // The loop drains whole intervals, so a long frame gives one new offset, not several: interval
    // 0.05 and elapsed 0.12 leave 0.02.
    if (elapsed > shakeInterval) {
      while (elapsed > shakeInterval) {
        elapsed -= shakeInterval;
      }

      // The magnitude is uniform in [0, xRange) and a coin flip picks the sign, so the offset lies
      // in (-xRange, xRange).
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

      // The message string is built only when debug logging is on.
      if (AndLog.debugEnabled) {
        AndLog.debug("CommonXYShakeModifier",
            "set shakeable offset. xoffset=" + xOffset + ",yoffset="
                + yOffset);
      }

      target.setOffset(xOffset, yOffset);
    }
  }

  protected void resetShake(final org.anddev.andengine.entity.a entity) {
    // Only the timer is cleared; zeroing the offset is left to OffsetResetListener.
    elapsed = 0f;
  }

  /**
   * Wraps a listener that may be null; each forward checks for it.
   */
  static class OffsetResetListener implements b {

    private final b listener;
    private final Shakeable target;

    OffsetResetListener(b pEntityModifierListener, Shakeable target) {
      this.listener = pEntityModifierListener;
      this.target = target;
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
      // The offset is zeroed before forwarding, so the wrapped listener sees the target at rest.
      target.setOffset(0f, 0f);
      if (listener != null) {
        listener.a(iModifier, pEntity);
      }
    }

  }
}
