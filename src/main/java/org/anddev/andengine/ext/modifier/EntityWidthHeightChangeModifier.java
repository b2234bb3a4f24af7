/*
 * Tweens two values from (pWidthFrom, pHeightFrom) toward (pWidthTo, pHeightTo) over pDuration
 * through DoubleValueSpanEntityModifier. Both hooks, a_ with a percentage and b without, cast the
 * item to RectangularShape. They then call g with the first value and h with the second. Items of
 * any other type make the cast throw.
 */
package org.anddev.andengine.ext.modifier;

import org.anddev.andengine.entity.modifier.DoubleValueSpanEntityModifier;
import org.anddev.andengine.entity.modifier.b;
import org.anddev.andengine.entity.shape.RectangularShape;

public class EntityWidthHeightChangeModifier extends
    DoubleValueSpanEntityModifier {

  public EntityWidthHeightChangeModifier(final float pDuration,
      final float pWidthFrom, final float pHeightFrom,

      final float pWidthTo, final float pHeightTo) {
    super(pDuration, pWidthFrom, pHeightFrom, pWidthTo, pHeightTo);
  }

  public EntityWidthHeightChangeModifier(final float pDuration,
      final float pWidthFrom, final float pHeightFrom,

      final float pWidthTo, final float pHeightTo,
      final b pISingleValueSpanEntityModifierListener) {
    super(pDuration, pWidthFrom, pHeightFrom, pWidthTo, pHeightTo,
        pISingleValueSpanEntityModifierListener);
  }

  protected void setSize(final org.anddev.andengine.entity.a item, final float width,
      final float height) {
    ((RectangularShape) item).g(width);
    ((RectangularShape) item).h(height);
  }

  protected void applySize(final org.anddev.andengine.entity.a item, final float pPercentageDone,
      final float width, final float height) {
    ((RectangularShape) item).g(width);
    ((RectangularShape) item).h(height);
  }

  /**
   * setSize and applySize perform the same two writes, so both hooks give the same result for
   * equal values.
   */
  @Override
  protected void a_(final Object pItem, final float pPercentageDone,
      final float width, final float height) {
    applySize((org.anddev.andengine.entity.a) pItem, pPercentageDone, width, height);
  }

  @Override
  protected void b(final Object pItem, final float width,
      final float height) {
    setSize((org.anddev.andengine.entity.a) pItem, width, height);
  }

}
