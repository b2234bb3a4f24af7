/*
 * Checks that DynamicLine builds a stroke's triangles without swapping sides when the heading
 * between points wraps from near PI to near -PI. Four TimedPoint values are filled in by hand, and
 * buildLine makes the triangles as children. Reflection then reads TriangleShape's private x1 and
 * x3 to compare vertices of the first and third child.
 */
package org.anddev.andengine.ext.effect;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.anddev.andengine.ext.shape.TriangleShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicLineTest {

	@Test
	public void aStrokeWhoseHeadingCrossesPiKeepsItsSides() throws Exception {
		// Down a little right, then down a little left: the heading goes from near PI to near -PI.
		final float[][] xy = { { 0, 0 }, { 1, -10 }, { 0, -20 }, { 0, -30 } };
		TimedPoint[] points = new TimedPoint[xy.length];
		for (int i = 0; i < xy.length; i++) {
			// Only x and y are set; the other TimedPoint fields keep their defaults.
			points[i] = new TimedPoint();
			points[i].x = xy[i][0];
			points[i].y = xy[i][1];
		}
		DynamicLine line = new DynamicLine();
		line.buildLine(points);

		// The first triangle ends on the first right-hand edge point; the middle segment's second
		// triangle joins that point to the new edge points.
		Field x1 = TriangleShape.class.getDeclaredField("x1"), x3 = TriangleShape.class.getDeclaredField("x3");
		// The fields are private, so they are opened for reading.
		x1.setAccessible(true);
		x3.setAccessible(true);
		// Child 0's x3 must equal child 2's x1; swapped sides would put the shared edge point on
		// the other side and the two would differ.
		assertEquals(x3.getFloat(line.getChild(0)), x1.getFloat(line.getChild(2)), 0);
	}
}
