/*
 * Jitters the camera center by random offsets at a fixed interval until the duration runs out.
 * Each call takes the elapsed seconds off the remaining duration and adds them to an accumulator,
 * and once the accumulator passes the interval one offset is applied.
 */
package org.anddev.andengine.ext;

import java.util.Random;

import org.anddev.andengine.engine.camera.Camera;

public class CameraShakeHandler implements org.anddev.andengine.engine.handler.a {
	private Random random = new Random();
	private float elapsed = 0;
	private float amplitudeX;
	private float amplitudeY;
	private float interval;
	private float duration;

	private final Camera camera;

	public CameraShakeHandler(Camera pCamera, float duration, float pAmpX,
			float pAmpY) {
		// The default interval is 0.05 seconds.
		this(pCamera, duration, pAmpX,pAmpY, 0.05f);
	}

	public CameraShakeHandler(Camera pCamera, float duration, float pAmpX,
			float pAmpY, float interval) {
		this.amplitudeX = pAmpX;
		this.amplitudeY = pAmpY;
		this.interval = interval;
		this.duration = duration;
		camera = pCamera;
	}

	@Override
	public void c_(float pSecondsElapsed) {
		// Shakes until duration seconds have passed, then leaves the camera alone.
		if (duration <= 0) {
			return;
		}
		duration -= pSecondsElapsed;
		elapsed += pSecondsElapsed;
		if (elapsed > interval) {
			// Brings the accumulator down to at most the interval but applies only one offset:
			// with interval 0.05 and 0.12 accumulated, 0.02 remains and a single shake happens.
			while (elapsed > interval) {
				elapsed -= interval;
			}
			
			float randomFactorX = random.nextFloat();
			float scrollX = randomFactorX * amplitudeX
					* (random.nextBoolean() ? 1 : -1);
			
			float randomFactorY = random.nextFloat();
			float scrollY = randomFactorY * amplitudeY
					* (random.nextBoolean() ? 1 : -1);
			
			// Each offset is a random fraction of the amplitude with a random sign, applied
			// relative to the current center, so offsets add up rather than return to a fixed
			// origin.
			camera.offsetCenter(scrollX, scrollY);
			
		}
			
	}

	@Override
	public void l_() {
	}

}
