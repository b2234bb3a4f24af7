package org.anddev.andengine.ext.effect;

class NeonLight$AutoAlterTriangle$1 implements org.anddev.andengine.engine.handler.a {

  float elapsed = 0f;

  final float interval = 0.01f;

  final NeonLight$AutoAlterTriangle triangle;

  NeonLight$AutoAlterTriangle$1(NeonLight$AutoAlterTriangle triangle) {

    this.triangle = triangle;
  }

  @Override
  public void c_(final float pSecondsElapsed) {
    // At most one refresh per call. The remainder carries over, so a 0.016 s frame refreshes once
    // and keeps 0.006.
    elapsed += pSecondsElapsed;
    if (elapsed >= interval) {
      elapsed -= interval;
      triangle.refreshVertices();
    }
  }

  @Override
  public void l_() {
  }

}
