/*
 * Lays items one after another along a single axis, vertical or horizontal, with a fixed spacing
 * between them. Each addLinearItem call adds the item and, if asked, passes it to a(c). It then
 * reruns layoutItems, which positions all items from the origin and updates z and A.
 */
package org.anddev.andengine.ext.layout;

import org.anddev.andengine.a.a;
import org.anddev.andengine.entity.scene.c;

/**
 * 简单的线性布局.
 */
public class LinearContainer extends LayoutContainer {

  private final boolean vertical;

  private final float spacing;

  public LinearContainer(final boolean vertical, final float spacing) {

    this.vertical = vertical;
    this.spacing = spacing;
  }

  public void addLinearItem(final a item, final boolean attchToScene) {
    super.addItem(item);

    if (attchToScene) {
      // The cast to c throws for items of another type when attchToScene is true.
      a((c) item);
    }

    layoutItems();

  }

  public void a(final a item, final boolean attchToScene) {
    addLinearItem(item, attchToScene);
  }

  public void layoutItems() {
    float y = 0f;
    float x = 0f;
    // Example, vertical with spacing 5 and items whose c() is 10 and 20: they sit at y 0 and 15,
    // and A ends at 35 - 5 = 30.
    for (int i = 0; i < getChildCount(); i++) {
      final a element = getItem(i);

      element.setPosition(x, y);

      if (vertical) {
        y += element.c() + spacing;

        A = y - spacing;
        // z starts from its current value, so here it can grow but never shrink.
        z = Math.max(element.b(), z);
      } else {
        x += element.b() + spacing;

        z = x - spacing;
        A = Math.max(element.c(), A);
      }
    }
  }

  public float getSpacing() {
    return spacing;
  }
}
