package org.anddev.andengine.ext.layout;

import org.anddev.andengine.a.a;
import org.anddev.andengine.entity.scene.c;

/**
 * 多个內容, 但只显示其中的某一个. 可以切换
 */
public class FrameContainer extends LayoutContainer {

  private int selectedIndex = 0;

  /**
   * Only an index >= L() throws. A negative index is stored and then matches no item.
   */
  public void selectIndex(final int index) {

    final int cnt = getChildCount();
    if (index >= cnt) {
      throw new RuntimeException("index out of child count."
          + "index=" + index + ",child count is " + cnt);
    }
    selectedIndex = index;
    refreshSelection();
  }

  public void addFrame(final a frame, final boolean attchToScene) {
    super.addItem(frame);

    // The container's b() and c() values are only raised to a larger frame's, never lowered.
    if (frame.b() > b()) {
      g(frame.b());
    }

    if (frame.c() > c()) {
      h(frame.c());
    }

    refreshSelection();
  }

  /**
   * Exactly the selected item gets b(true) and goes through a(...). All others get b(false) and
   * removeTouchArea. Items must be of type c, or the cast throws.
   */
  public void refreshSelection() {
    for (int i = 0; i < getChildCount(); i++) {
      if (i == selectedIndex) {
        getItem(i).setVisible(true);
        a((c) getItem(i));
      } else {
        getItem(i).setVisible(false);
        removeTouchArea((c) getItem(i));
      }
    }

  }
}
