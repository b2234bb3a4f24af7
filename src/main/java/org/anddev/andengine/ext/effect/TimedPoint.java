/*
 * Holds one sampled position with its millisecond time stamp.
 */
package org.anddev.andengine.ext.effect;

public class TimedPoint {

  float x;
  float y;
  long time;

  @Override
  public String toString() {
    return "[" + x + "," + y + "](" + time + ")";
  }
}
