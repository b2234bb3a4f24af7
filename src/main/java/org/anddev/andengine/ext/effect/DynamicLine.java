/*
 * Draws a fading stroke from the timed samples in the package-visible points list. A handler
 * registered in the constructor works on each c_ call. It drops samples older than PEN_LIFE while
 * holding a lock on that list, copies the rest, detaches every child and rebuilds the whole line
 * from the copy as TriangleShape children. buildLine walks consecutive samples and calls
 * addFirstSegment, then addSegment, then addEndSegment. These pass previousEdge, currentEdge and
 * lastAngle along, so that order is required. The half-width rises from zero at both ends toward
 * twice the pen width at mid-length.
 */
package org.anddev.andengine.ext.effect;

import android.util.FloatMath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.ext.shape.TriangleShape;

/**
 * 动感的线条绘制.
 */
public class DynamicLine extends Entity {

  /**
   * Milliseconds, since it is subtracted from System.currentTimeMillis(); with 100, a sample lives
   * for a tenth of a second.
   */
  private static final long PEN_LIFE = 100L;

  /**
   * Heading of the last emitted segment; addSegment reads it to detect turns wider than a right
   * angle, and buildLine reuses it for zero-length steps.
   */
  private float lastAngle;
  /**
   * The two ends of the last cross edge as {x, y}: previousEdge lies at +(cos, -sin) times the
   * half-width from the sample, and currentEdge on the opposite side. addFirstSegment must set
   * them before addSegment or addEndSegment reads them.
   */
  private float[] previousEdge = null;
  private float[] currentEdge = null;

  /**
   * Samples in arrival order, filled outside this class; every access here synchronizes on the
   * list object itself.
   */
  List points = new ArrayList();
  private List unmodifiablePoints = Collections.unmodifiableList(points);
  private float lastX = Float.MIN_VALUE;
  private float lastY = Float.MIN_VALUE;

  public DynamicLine() {

    // The handler keeps a reference to this line and rebuilds its triangles on each update.
    registerUpdateHandler(new LineRefreshHandler(this));

  }

  /**
   * The difference is wrapped into [-PI, PI]. Example: angle 0.1 and anotherAngle 6.0 give
   * 5.9 - 2*PI, about -0.38.
   */
  private static float angleDiff(final float angle, final float anotherAngle) {
    // Both headings come from buildLine and lie in (-PI, PI], so d stays within (-2PI, 2PI) and
    // one correction of 2PI is enough.
    float d = (anotherAngle - angle);
    if (d > Math.PI) {
      d -= 2 * Math.PI;
    } else if (d < -Math.PI) {
      d += 2 * Math.PI;
    }
    return d;
  }

  private void addSegment(final float x, final float y, final float angle,
      final float length, final float weight) {

    final float cosx = FloatMath.cos(angle);
    final float sinx = FloatMath.sin(angle);

    // Each edge point is offset from the sample by length along (cos, -sin), which is
    // perpendicular to the heading vector (sin, cos) used in buildLine, so the edge crosses the
    // stroke.
    final float[] newPreviousEdge = new float[] {
        x + (length * cosx),
        y - (length * sinx)
    };
    final float[] newCurrentEdge = new float[] {
        x - (length * cosx),
        y + (length * sinx)
    };

    final float diff = angleDiff(lastAngle, angle);
    // When the heading turns by more than a right angle, the new edge's sides are paired crosswise
    // with the old edge's; otherwise previous joins new previous and current joins new current.
    // Example: heading 0 then PI gives diff PI, which takes the first branch.
    if (Math.abs(diff) > Math.PI / 2) {
      addTriangle(currentEdge, newPreviousEdge, previousEdge);
      addTriangle(previousEdge, newPreviousEdge, newCurrentEdge);
    } else {
      addTriangle(previousEdge, newPreviousEdge, currentEdge);
      addTriangle(currentEdge, newPreviousEdge, newCurrentEdge);
    }

    // The new edge is stored only after both triangles have used the old one.
    currentEdge = newCurrentEdge;
    previousEdge = newPreviousEdge;

    lastAngle = angle;
  }

  private void addFirstSegment(final float x, final float y, final float angle,
      final float length, final float previousSegmentLength,
      final float weight) {
    final float cosx = FloatMath.cos(angle);
    final float sinx = FloatMath.sin(angle);

    // Stepping back by previousSegmentLength along (sin, cos) reaches the segment's start, which
    // is pts[0] up to rounding when buildLine calls this, so the first triangle fans from the
    // first sample to the first edge.
    final float[] basePoint = new float[] {
        x - (previousSegmentLength * sinx),
        y - (previousSegmentLength * cosx)
    };
    previousEdge = new float[] {
        x + (length * cosx),
        y - (length * sinx)
    };
    currentEdge = new float[] {
        x - (length * cosx),
        y + (length * sinx)
    };

    addTriangle(basePoint, previousEdge, currentEdge);

    lastAngle = angle;
  }

  /**
   * Allocates a new shape for each triangle; the handler detaches all of them and rebuilds them on
   * the next refresh.
   */
  private void addTriangle(float[] a, float[] b, float[] c) {
    TriangleShape ts = new TriangleShape(0, 0);
    ts.setVertices(a[0], a[1], b[0], b[1], c[0], c[1]);
    ts.setColor(m, n_2, o_2, p);
    attachChild(ts);
  }

  /**
   * 转成精灵
   */
  void buildLine(final TimedPoint[] pts) {

    //连接各个都分段都灵
    float lastX = pts[0].x;
    // pts must hold at least one sample, since pts[0] is read; with a single sample the loop below
    // draws nothing.
    float lastY = pts[0].y;

    float x, y;
    double length, angle;
    // The total is needed before the loop because each segment's width depends on its distance to
    // the nearer end.
    double fullLength = computeLength(pts);

    double halfWay = fullLength / 2;
    double lengthSoFar = 0;
    double percentDone;

    float penWidth = 4;
    // A line of no length (every sample at one point) keeps a zero half-width.
    double rateOfChange = (halfWay > 0) ? penWidth / halfWay : 0;

    for (int i = 1; i < pts.length; i++) {
      x = pts[i].x;
      y = pts[i].y;
      //
      float dx = x - lastX;
      float dy = y - lastY;
      length = Math.sqrt(dx * dx + dy * dy);

      lengthSoFar += length;

      // This is the heading measured from +y toward +x. asin only covers [-PI/2, PI/2], so for dy
      // < 0 it is mirrored and then wrapped into (-PI, PI]. A repeated sample keeps the last heading.
      angle = (length == 0) ? lastAngle : Math.asin(dx / length);
      if (dy < 0) {
        angle = Math.PI - angle;
        if (angle > Math.PI) {
          angle = angle - (2 * Math.PI);
        }
      }

      // Distance to the nearer end of the line
      percentDone = ((lengthSoFar < halfWay) ? lengthSoFar : (fullLength
          - lengthSoFar));

      // Example: fullLength 100 gives halfWay 50 and rateOfChange 0.08; at lengthSoFar 25 the
      // weight is 0.08 × 25 × 2 = 4, and at 50 it peaks at 8.
      double weight = ((rateOfChange * percentDone) * 2);

      // With exactly two samples the only step takes the first branch, so no end segment is drawn;
      // with three or more, the last step closes with a tip at the final point.
      if (i == 1) {
        addFirstSegment(x, y, (float) angle, (float) weight, (float) length, 1.0f);
      } else if (i == pts.length - 1) {
        addEndSegment(x, y, 1.0f);
      } else {
        addSegment(x, y, (float) angle, (float) weight, 1.0f);
      }
      lastX = pts[i].x;
      lastY = pts[i].y;

    }

  }

  /**
   * 取总长度.
   */
  private double computeLength(TimedPoint[] pts) {
    // Sum of the straight distances between neighbours, 0 for fewer than two samples. Example:
    // (0,0), (3,4), (3,10) gives 5 + 6 = 11.
    double len = 0;
    for (int i = 1; i < pts.length; i++) {
      float dx = pts[i].x - pts[i - 1].x;
      float dy = pts[i].y - pts[i - 1].y;
      len += Math.sqrt(dx * dx + dy * dy);
    }
    return len;
  }

  final void removeExpiredPoints() {
    // Calculate when oldest time is in milliseconds
    final long now = System.currentTimeMillis();
    // A sample survives if its time is at least then; with now 1000, time 900 stays and 899 is
    // removed.
    final long then = now - PEN_LIFE;

    // The handler already holds this lock when it calls here; Java monitors are reentrant, so the
    // nested lock does not block.
    synchronized (points) {
      // Pass through and remove any too old
      for (int i = 0; i < points.size(); i++) {
        if (((TimedPoint) points.get(i)).time >= then) {
          // It's newer so okay to leave it
          continue;
        } else {
          // We need to delete this one
          points.remove(i);
          // Step back so the element that shifted into index i is checked too.
          i--;
        }
      }
    }
  }

  private void addEndSegment(float x, float y, float pNewWeight) {
    float[] newPoint = new float[] {
        x,
        y
    };
    // Closes the stroke with one triangle from the last edge to the final sample, giving a pointed
    // end.
    addTriangle(previousEdge, newPoint, currentEdge);
  }

  static class LineRefreshHandler implements org.anddev.andengine.engine.handler.a {

    final DynamicLine line;

    LineRefreshHandler(final DynamicLine line){
      this.line = line;
    }

    @Override
    public void c_(final float pSecondsElapsed) {
      // Stays null when no sample survives, so after the children are cleared nothing is rebuilt
      // and the line is blank.
      TimedPoint[] tps = null;

      //移除所有过期的点
      synchronized (line.points) {
        line.removeExpiredPoints();

        //分开复制出来修改
        if (line.points.size() > 0) {
          // Copying inside the lock lets other threads keep adding samples while buildLine works
          // on the snapshot.
          tps = new TimedPoint[line.points.size()];
          line.points.toArray(tps);
        }
      }

      //清理掉所有以前的精灵
      line.detachChildren();

      if (tps != null) {
        line.buildLine(tps);
      }

    }

    @Override
    public void l_() {
    }

  }
}
