/*
 * Base for item containers. Its public attachChild override throws, so items go in through
 * addItem, which calls the parent attachChild directly. getChild and getItem return children as
 * type a. clearItems detaches every child, then calls f.b().
 */
package org.anddev.andengine.ext.layout;

import org.anddev.andengine.a.a;
import org.anddev.andengine.ext.AndviewContainer;

/**
 * 一个包含一个或者多个內容的容器.
 */
public abstract class LayoutContainer extends AndviewContainer {

  /**
   * 每一个內容.必须有大小的静态矩形
   */
  protected void addItem(final a item) {
    // The super call bypasses this class's throwing attachChild override.
    super.attachChild(item);
  }

  public a getItem(final int index) {
    return (a) super.getChild(index);
  }

  @Override
  public void attachChild(final org.anddev.andengine.entity.a first) {
    throw new RuntimeException("You should not use this method of LinearContainer!User add method instead!");
  }

  public void clearItems() {
    detachChildren();
    f.b();
  }

  @Override
  public org.anddev.andengine.entity.a getChild(final int idx) {
    return getItem(idx);
  }
}
