package org.anddev.andengine.ext.effect;

class DynamicLine$1 implements org.anddev.andengine.engine.handler.a {

  final DynamicLine line;

  DynamicLine$1(final DynamicLine line){
    this.line = line;
  }

  @Override
  public void c_(final float pSecondsElapsed) {
    TimedPoint[] tps = null;

    //移除所有过期的点
    synchronized (line.points) {
      line.removeExpiredPoints();

      //分开复制出来修改
      if (line.points.size() > 0) {
        // Expiring and copying happen under one lock, so buildLine works on a snapshot while
        // points may change.
        tps = new TimedPoint[line.points.size()];
        line.points.toArray(tps);
      }
    }

    //清理掉所有以前的精灵
    line.N();

    // An empty list leaves tps null, so nothing is rebuilt.
    if (tps != null) {
      line.buildLine(tps);
    }

  }

  @Override
  public void l_() {
  }

}
