/*
 * Plain JUnit checks, with no Robolectric runner, for sizes worked out by AnimatedExpbar and
 * ImageStringEntity and for when CameraShakeHandler and CameraMoveHandler stop. Each test builds
 * its object from hand-made texture regions or a 768 by 1280 camera, passes fixed values to c_,
 * and then reads the result.
 */
package org.anddev.andengine.ext;

import static com.cyvelix.bubblegame.GameDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;

/** The engine extensions with no job of their own: the exp bar, the number text, the camera's moves. */
public class ExtensionsTest {

	@Test
	public void aBarOfGivenSizesFillsTheSpaceBetweenEqualSideInsets() {
		// The region has a null texture; only its size takes part in these checks.
		TextureRegion region = new TextureRegion(null, 0, 0, 8, 8);
		AnimatedExpbar bar = new AnimatedExpbar(region, 200, 40, region, 180, 30);
		// Outer width 200 and inner 180 leave 20, split into insets of 10, so the sprite at x 10
		// must give 180 from b().
		assertEquals(180, find(bar, Sprite.class, s -> s.getX() == 10).b(), 0);
	}

	@Test
	public void aShorterTextIsNoWiderThanItsCharacters() {
		// Under AndEngine's TiledTextureRegion arguments, a 100 by 10 region in 10 columns and 1
		// row gives each digit a 10-unit tile.
		ImageStringEntity text = new ImageStringEntity(new TiledTextureRegion(null, 0, 0, 100, 10, 10, 1),
				"0123456789".toCharArray());
		text.setText("12345");
		// Going down from five characters to one, b() must give the 10 of one tile, not the 50
		// left from "12345".
		text.setText("1");
		assertEquals(10, text.b(), 0);
	}

	@Test
	public void aShakeStopsAtTheEndOfItsDuration() {
		Camera camera = new Camera(0, 0, 768, 1280);
		CameraShakeHandler shake = new CameraShakeHandler(camera, 0.5f, 10, 10);
		// Six values of 0.1 add up to 0.6, past the 0.5 given to the constructor, before the
		// centre is saved.
		for (int i = 0; i < 6; i++) {
			shake.c_(0.1f);
		}
		float x = camera.getCenterX();
		float y = camera.getCenterY();
		// One more call must leave the centre exactly where it was.
		shake.c_(0.1f);
		assertEquals(x, camera.getCenterX(), 0);
		assertEquals(y, camera.getCenterY(), 0);
	}

	@Test
	public void aLevelMoveEndsWhenTheCameraReachesTheTarget() {
		Camera camera = new Camera(0, 0, 768, 1280);
		boolean[] done = { false };
		// The camera is centred on 384, 640, so the target of 484, 640 is a 100-unit move along x
		// only.
		CameraMoveHandler move = new CameraMoveHandler(camera, 484, 640, 10, handler -> done[0] = true);
		move.c_(0.1f);
		// After 0.1 in all, the callback must not have run.
		assertFalse(done[0]);
		for (int i = 0; i < 10; i++) {
			move.c_(0.1f);
		}
		// Ten more calls make 1.1 in all, by which point the callback must have run.
		assertTrue(done[0]);
	}
}
