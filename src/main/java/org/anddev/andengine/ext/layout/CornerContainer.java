/*
 * A layout container whose constructor copies w into z and h into A.
 */
package org.anddev.andengine.ext.layout;

/**
 * 包含一个内容, 不需要布局.
 */
public class CornerContainer extends LayoutContainer {

  private int corner = 0;

  public CornerContainer(final int w, final int h){
    this.z = w;
    this.A = h;

  }

}
