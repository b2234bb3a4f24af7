package org.anddev.andengine.ext.modifier;

import org.anddev.andengine.entity.modifier.b;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Wraps the optional listener. On start it zeroes the target's offset before forwarding, so each
 * run begins unshaken. On finish it only forwards, so the last offset stays.
 */
class CommonXYShakeModifier$1 implements b {

  private final b listener;
  private final Shakeable target;

  CommonXYShakeModifier$1(b pEntityModifierListener, Shakeable target) {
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
    // A null listener is simply skipped.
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
    target.setOffset(0f, 0f);
    if (listener != null) {
      listener.a(iModifier, pEntity);
    }
  }

}
