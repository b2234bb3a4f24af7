package org.anddev.andengine.ext.modifier;

import org.anddev.andengine.entity.modifier.b;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Every hook is a no-op. Subclasses override only the typed methods they need.
 */
public class EntityModifierAdapter implements b {

  @Override
  public void b(final IModifier iModifier,
      final Object pItem) {
    // b is the started hook. pItem must be an entity.a, or this cast throws.
    onModifierStarted(iModifier, (org.anddev.andengine.entity.a) pItem);

  }

  public void onModifierFinished(final IModifier iModifier,
      final org.anddev.andengine.entity.a pEntity) {

  }

  @Override
  public void a(final IModifier iModifier,
      final Object pItem) {
    // a is the finished hook.
    onModifierFinished(iModifier, (org.anddev.andengine.entity.a) pItem);

  }

  public void onModifierStarted(final IModifier iModifier,
      final org.anddev.andengine.entity.a pEntity) {

  }

}
