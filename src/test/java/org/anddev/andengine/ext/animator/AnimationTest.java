/*
 * Checks Animator and Animation with sprite data read from raw bytes. An Animation given frame 2
 * and never started must draw that frame, and data too short to read must be refused with a
 * RuntimeException. The anonymous Animator replaces drawFrame to record the frame index, so no GL
 * is needed.
 */
package org.anddev.andengine.ext.animator;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.ext.animator.hsprite.HSpriteData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {

	@Test
	public void aStoppedAnimationDrawsItsDefaultFrame() throws Exception {
		// -1 marks that drawFrame was never called.
		final int[] drawn = { -1 };
		// Sprite data with no images, modules, frames or animations.
		Animator animator = new Animator(new HSpriteData(new ByteArrayInputStream(new byte[7])), null) {
			@Override
			public void drawFrame(GL10 gl, int frameIndex, int offsetX, int offsetY) {
				drawn[0] = frameIndex;
			}
		};

		// The GL passed is null, so the draw must not reach GL outside the overridden drawFrame.
		new Animation(animator, 2).draw(null, 0, 0);

		assertEquals(2, drawn[0]);
	}

	@Test(expected = RuntimeException.class)
	public void truncatedSpriteDataIsRefused() {
		// Three bytes, fewer than the seven that parse above, must make the constructor throw.
		new HSpriteData(new ByteArrayInputStream(new byte[3]));
	}
}
