/*
 * Holds a threshold, a listener and a counter starting at zero, all set in the constructor.
 */
package org.anddev.game.util;

public class Accumulator
{
  private final int threshold;
  private final AccumulatorListener listener;
  private int count;

  public Accumulator(int threshold, AccumulatorListener listener)
  {
    this.threshold = threshold;
    this.count = 0;
    this.listener = listener;
  }
}
