/*
 * Static helpers that place one item with setPosition. They either centre it inside a given
 * container size, with an optional offset, or place it after another item on one axis while
 * keeping its other coordinate.
 */
package org.anddev.andengine.ext.layout;

import org.anddev.andengine.a.a;

public class LayoutUtil {

  /**
   * 居中.
   */
  public static final void center(
      final a what,
      final float containerWidth, final float containerHeight) {

    centerWithOffset(what, containerWidth, containerHeight,
        0f, 0f
        );
  }

  public static final void centerWithOffset(
      final a what,
      final float containerWidth, final float containerHeight,
      final float xOffSet, final float yOffSet) {

    // Example: containerWidth 100, what.b() 40 and xOffSet 5 give x = 30 + 5 = 35.
    final float x = (containerWidth - what.b()) / 2f + xOffSet;
    final float y = (containerHeight - what.c()) / 2f + yOffSet;
    what.setPosition(x, y);
  }

  public static final void placeBelow(final a what,
      final a toBelow, final float gap) {

    // Only y changes; x stays as it was. Example: toBelow at y 10 with c() 20 and gap 4 puts what
    // at y 34.
    what.setPosition(what.getX(), toBelow.getY() + toBelow.c() + gap);
  }

  public static final void placeRightOf(final a what,
      final a ofWhat, final float gap) {
    // Mirrors placeBelow on the x axis, using ofWhat.b().
    what.setPosition(ofWhat.getX() + ofWhat.b() + gap, what.getY());
  }

}
