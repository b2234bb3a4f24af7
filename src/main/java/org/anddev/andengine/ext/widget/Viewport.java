/*
 * The constructor attaches the content and registers it as a touch area. Without clip the draw
 * override draws normally. With clip set, it turns the window's corners into display pixels and
 * wraps the normal draw in a GL scissor box.
 */
package org.anddev.andengine.ext.widget;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.ext.AndviewContainer;

/**
 * A fixed-size window onto its content and children. The content (may be null) is attached and
 * gets the touches; with clip set, nothing is drawn outside the window's own b() x c() area.
 */
public class Viewport extends AndviewContainer {

	protected org.anddev.andengine.a.a a;
	private final boolean clip;

	public Viewport(float width, float height, org.anddev.andengine.a.a content, boolean clip) {
		super(width, height);
		this.a = content;
		this.clip = clip;
		if (content != null) {
			attachChild(content);
			addTouchArea(content);
		}
	}

	@Override
	public void b(GL10 pGL, Camera pCamera) {
		if (!clip) {
			super.b(pGL, pCamera);
			return;
		}
		// The window in scene coordinates, then in surface pixels (the game fills the display;
		// GL counts y from the bottom).
		final float[] topLeft = g(0, 0);
		final float left = topLeft[0], top = topLeft[1];
		final float[] bottomRight = g(b(), c());
		// A ZoomCamera at zoom 2 shows half its width and height, so the visible area is the
		// camera size divided by the zoom.
		final float zoom = pCamera instanceof ZoomCamera ? ((ZoomCamera) pCamera).getZoomFactor() : 1;
		final float cameraWidth = pCamera.getWidth() / zoom, cameraHeight = pCamera.getHeight() / zoom;
		final float cameraLeft = pCamera.getCenterX() - cameraWidth / 2, cameraTop = pCamera.getCenterY() - cameraHeight / 2;
		final DisplayMetrics display = Resources.getSystem().getDisplayMetrics();
		final float scaleX = display.widthPixels / cameraWidth, scaleY = display.heightPixels / cameraHeight;
		// Worked example: a 480 x 800 camera at the origin on a 720 x 1200 display gives a scale
		// of 1.5. Corners at (40, 100) and (440, 500) give a box at x 60, y 1200 - 750 = 450,
		// sized 600 x 600.
		final int x = (int) ((left - cameraLeft) * scaleX);
		final int y = (int) (display.heightPixels - (bottomRight[1] - cameraTop) * scaleY);
		pGL.glEnable(GL10.GL_SCISSOR_TEST);
		pGL.glScissor(x, y, (int) ((bottomRight[0] - left) * scaleX), (int) ((bottomRight[1] - top) * scaleY));
		super.b(pGL, pCamera);
		// Turned off right after the children draw, so the box does not clip whatever is drawn
		// next.
		pGL.glDisable(GL10.GL_SCISSOR_TEST);
	}
}
