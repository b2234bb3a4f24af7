/*
 * Builds pCount rotating colour fans that share the owner's Random. Each AutoAlterTriangle starts
 * with a random colour, rotation, angle and shrink step. Its RefreshHandler calls refreshVertices
 * once per 0.01 s of accumulated time, which narrows the angle by the step until it reaches zero
 * and then draws new random values.
 */
package org.anddev.andengine.ext.effect;

import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.ext.shape.AlterTriangle;

/**
 * 一个霓虹灯对象.
 */
public class NeonLight extends Entity {

  Random random = new Random();

  public NeonLight(final int pCount) {
    for (int i = 0; i < pCount; i++) {
      AutoAlterTriangle aat = new AutoAlterTriangle(this);
      attachChild(aat);
    }
  }

  public static class AutoAlterTriangle extends AlterTriangle {

    final NeonLight owner;

    private float rotationStep;

    public AutoAlterTriangle(final NeonLight owner) {
      super(0f, 0f);
      this.owner = owner;

      setRotationCenter(0f, 0f);
      randomize();

      registerUpdateHandler(new RefreshHandler(this));
    }

    void refreshVertices() {

      // Example: 15 degrees with a 5 degree step goes 10, 5, then near 0, where randomize restarts
      // it; float rounding may add one step.
      float ua = getAngle() - rotationStep;

      if (ua <= 0) {
        randomize();
      } else {
        setAngle(ua);
      }
    }

    void randomize() {
      // nextInt(5) + 1 gives a step of 1 to 5 degrees; the angle below is 15 to 44 degrees and the
      // rotation 0 to 359.
      rotationStep = (float) Math.toRadians(1 + owner.random.nextInt(5));
      final float ua = (float) Math.toRadians(owner.random.nextInt(30) + 15);
      setAngle(ua);
      setLength(800f);

      setColor(
          owner.random.nextFloat(),
          owner.random.nextFloat(),
          owner.random.nextFloat());

      setRotation(owner.random.nextInt(360));
    }

    static class RefreshHandler implements org.anddev.andengine.engine.handler.a {

      float elapsed = 0f;

      final float interval = 0.01f;

      final AutoAlterTriangle triangle;

      RefreshHandler(AutoAlterTriangle triangle) {

        this.triangle = triangle;
      }

      @Override
      public void c_(final float pSecondsElapsed) {
        elapsed += pSecondsElapsed;
        // At most one refresh runs per call and the leftover carries over: after a 0.025 s frame,
        // elapsed is 0.015, so the next call refreshes again.
        if (elapsed >= interval) {
          elapsed -= interval;
          triangle.refreshVertices();
        }
      }

      @Override
      public void l_() {
      }

    }
  }
}
