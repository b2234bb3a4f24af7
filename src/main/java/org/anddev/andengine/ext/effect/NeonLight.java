package org.anddev.andengine.ext.effect;

import java.util.Random;

import org.anddev.andengine.entity.Entity;

/**
 * 一个霓虹灯对象.
 */
public class NeonLight extends Entity {

  /**
   * One Random shared by every child triangle's randomize().
   */
  Random random = new Random();

  public NeonLight(final int pCount) {
    for (int i = 0; i < pCount; i++) {
      // Creates pCount children. Zero or a negative count adds none.
      NeonLight$AutoAlterTriangle aat = new NeonLight$AutoAlterTriangle(this);
      c(aat);
    }
  }
}
