package org.anddev.andengine.ext.effect;

import org.anddev.andengine.ext.shape.AlterTriangle;

public class NeonLight$AutoAlterTriangle extends AlterTriangle {

  final NeonLight owner;

  private float rotationStep;

  public NeonLight$AutoAlterTriangle(final NeonLight owner) {
    super(0f, 0f);
    this.owner = owner;

    d(0f, 0f);
    randomize();

    a(new NeonLight$AutoAlterTriangle$1(this));
  }

  void refreshVertices() {

    // The angle shrinks by rotationStep on each call. Once it would reach zero or below, the
    // triangle is re-randomized instead.
    float ua = getAngle() - rotationStep;

    if (ua <= 0) {
      randomize();
    } else {
      setAngle(ua);
    }
  }

  void randomize() {
    // The step is 1 to 5 degrees, and the start angle is 15 to 44 degrees. Example: 30 degrees at
    // 3 per step lasts 10 calls.
    rotationStep = (float) Math.toRadians(1 + owner.random.nextInt(5));
    final float ua = (float) Math.toRadians(owner.random.nextInt(30) + 15);
    setAngle(ua);
    setLength(800f);

    a(
        owner.random.nextFloat(),
        owner.random.nextFloat(),
        owner.random.nextFloat());

    e(owner.random.nextInt(360));
  }
}
