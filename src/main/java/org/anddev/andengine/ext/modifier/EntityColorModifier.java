/*
 * Tweens three colour channels from the from values to the to values over pDuration. It uses the
 * span logic of BaseTripleValueSpanModifier and applies each result with entity.setColor(red,
 * green, blue). Constructors without an ease function use i.a_3, and those without a listener pass
 * null. Both a overrides cast the item to entity.a and route to applyColorRgba or applyColorRgb,
 * which set the same three values.
 */
package org.anddev.andengine.ext.modifier;

import org.anddev.andengine.entity.modifier.b;
import org.anddev.andengine.util.modifier.BaseTripleValueSpanModifier;
import org.anddev.andengine.util.modifier.ease.i;

public class EntityColorModifier extends BaseTripleValueSpanModifier implements
    org.anddev.andengine.entity.modifier.a {

  /**
   * No listener; reaches the full constructor with ease i.a_3.
   */
  public EntityColorModifier(final float pDuration, final float pFromRed,
      final float pToRed, final float pFromGreen, final float pToGreen,
      final float pFromBlue, final float pToBlue) {
    this(pDuration, pFromRed, pToRed, pFromGreen, pToGreen, pFromBlue,
        pToBlue, null, i.a_3);
  }

  /**
   * Keeps the given listener and fixes the ease to i.a_3.
   */
  public EntityColorModifier(final float pDuration, final float pFromRed,
      final float pToRed, final float pFromGreen, final float pToGreen,
      final float pFromBlue, final float pToBlue,
      final b pISingleValueSpanEntityModifierListener) {
    super(pDuration, pFromRed, pToRed, pFromGreen, pToGreen, pFromBlue,
        pToBlue, pISingleValueSpanEntityModifierListener, i.a_3);
  }

  /**
   * The constructors that call this(...) end here.
   */
  public EntityColorModifier(final float pDuration, final float pFromRed,
      final float pToRed, final float pFromGreen, final float pToGreen,
      final float pFromBlue, final float pToBlue,
      final b pISingleValueSpanEntityModifierListener,
      final i pEaseFunction) {
    super(pDuration, pFromRed, pToRed, pFromGreen, pToGreen, pFromBlue,
        pToBlue, pISingleValueSpanEntityModifierListener, pEaseFunction);
  }

  /**
   * Takes an ease function but no listener.
   */
  public EntityColorModifier(final float pDuration, final float pFromRed,
      final float pToRed, final float pFromGreen, final float pToGreen,
      final float pFromBlue, final float pToBlue,
      final i pEaseFunction) {
    this(pDuration, pFromRed, pToRed, pFromGreen, pToGreen, pFromBlue,
        pToBlue, null, pEaseFunction);
  }

  protected void applyColorRgb(final org.anddev.andengine.entity.a entity,
      final float pPercentageDone, final float red,
      final float green, final float blue) {
    entity.setColor(red, green, blue);
  }

  protected void applyColorRgba(final org.anddev.andengine.entity.a entity,
      final float red, final float green, final float blue) {
    // Like the overload with a percentage, this sets only the three colour values; alpha is kept.
    entity.setColor(red, green, blue);
  }

  @Override
  protected void a(final Object pItem, final float pRed,
      final float pGreen, final float pBlue) {
    // pItem must be an entity.a, or the cast throws ClassCastException.
    applyColorRgba((org.anddev.andengine.entity.a) pItem, pRed, pGreen, pBlue);
  }

  @Override
  protected void a(final Object pItem, final float pPercentageDone,
      final float pRed, final float pGreen, final float pBlue) {
    // The overload with a percentage routes to applyColorRgb, and the entity ends with the same
    // colour either way.
    applyColorRgb((org.anddev.andengine.entity.a) pItem, pPercentageDone,
        pRed, pGreen, pBlue);
  }
}
