package org.anddev.andengine.ext.modifier;

import org.anddev.andengine.entity.modifier.b;
import org.anddev.andengine.util.modifier.IModifier;

class EntityXYShakeModifier$1 implements b {

  private final b listener;

  EntityXYShakeModifier$1(b pEntityModifierListener) {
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
    // Uses the same b(x, y) call as the shake, so each run starts from a zero offset. Finishing
    // leaves the last offset in place.
    pEntity.b(0f, 0f);
    if (listener != null) {
      listener.a(iModifier, pEntity);
    }
  }

}
