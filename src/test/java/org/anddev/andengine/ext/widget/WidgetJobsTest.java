/*
 * Checks ControllableTickerText, RichText and ScrollViewport. One 20-point default Font with a
 * null texture is shared by the tests, since nothing is drawn to a real GL. For the ticker, a
 * Proxy stands in for GL10 and records the third argument of the GL calls it receives.
 */
package org.anddev.andengine.ext.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.opengl.font.Font;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

	private final Font font = new Font(null, Typeface.DEFAULT, 20, true, 0);

	@Test
	public void aSlowTickerShowsAllItsText() {
		ControllableTickerText ticker = new ControllableTickerText(0, 0, font, "ab", 0.5f);
		final int[] vertices = { -1 };
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					// Every GL10 call lands here, so the value left is the third argument of the
					// last call, taken as the vertex count drawn.
					vertices[0] = (Integer) args[2];
					return null;
				});

		// Five calls of 1 each, given a ticker built with 0.5, must be enough for both characters
		// of "ab" to show.
		for (int second = 0; second < 5; second++) {
			ticker.c_(1);
		}
		ticker.f(gl, null);

		// Two characters at six vertices each, two triangles per quad, make 12.
		assertEquals(2 * 6, vertices[0]);
	}

	@Test
	public void newRichTextReplacesTheOldLines() {
		// The stub of g returns an empty array and null, so RichText gets nothing from it and only
		// the text lines remain.
		RichText text = new RichText(new g() {
			public String[] a() {
				return new String[0];
			}

			public org.anddev.andengine.a.a a(int index) {
				return null;
			}
		}, "first\nsecond", font);

		// Two lines first, then one; a single child afterwards shows the old lines were removed.
		text.setText("third");

		assertEquals(1, text.getChildCount());
	}

	@Test
	public void aHorizontalViewportScrollsAlongX() {
		AndviewContainer content = new AndviewContainer(300, 100);
		ScrollViewport viewport = new ScrollViewport(100, 100, content, true, Orientation.horizontal);

		// -50 on a horizontal viewport must move only the content's x, leaving y at 0.
		viewport.setScrollPosition(-50);

		assertEquals(-50, content.getX(), 0);
		assertEquals(0, content.getY(), 0);
	}
}
