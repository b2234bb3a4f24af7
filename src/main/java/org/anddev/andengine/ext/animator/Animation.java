package org.anddev.andengine.ext.animator;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.ext.AndLog;

/**
 * Plays one animation of an Animator at a time, with time kept in nanoseconds. While stopped it
 * draws a single still frame instead.
 */
public class Animation {
	//===========================================================
	// Constants
	//===========================================================

	//===========================================================
	// Fields
	//===========================================================

	/** The animator which stores the animation info (textures, modules, frames) and draws it */
	private final Animator animator;

	/** the listener which listens only for one shot animations ( loopCount=0 : 1 time, loopCount=1 : 2 times) */
	private AnimationListener listener;

	/** the index of the current played animation */
	private int animationIndex;

	/** the duration of the current animation in 10e9 (nanosec.) */
	private long animationLength;

	/** the time elapsed within the current animation (nanosec.) */
	private long animationProgress;

	/** the index of the frame in the current animation */
	private int frameIndex;

	/** frameEnds[x] is the time when the x'th frame ended */
	private long[] frameEnds;

	/** the state of the animation, playing/stopped */
	private boolean playing;

	/**
	 * the number of loops this animation will run after started. if it's set to 2, the animation will play 3 times. if it's set to 0, the animation will NOT loop
	 * ones
	 */
	private int loopCount;

	/** the index of the animation to be played by default, default value is 0 */
	private int defaultAnimationIndex;

	//===========================================================
	// Constructors
	//===========================================================
	public Animation(final Animator animator, final int defaultAnimationIndex) {
		this.defaultAnimationIndex = defaultAnimationIndex;
		this.playing = false;
		// Rejecting null here means draw never has to check the animator.
		if (animator == null) {
			throw new RuntimeException("animator can NOT be null!");
		}

		this.animator = animator;
		this.frameIndex = 0;
	}

	public Animation(final Animator animator) {
		this(animator, 0);
	}

	//===========================================================
	// Getter & Setter
	//===========================================================

	//===========================================================
	// Methods for/from SuperClass/Interfaces
	//===========================================================

	//===========================================================
	// Methods
	//===========================================================

	private int findFrameIndex() {
		final long progress = this.animationProgress;
		final long[] ends = this.frameEnds;
		// Returns the first frame whose end time lies beyond the progress, so frameEnds must be
		// ascending. For example, ends {100, 250, 400} with progress 260 give frame 2.
		for (int i = 0; i < ends.length; i++) {
			if (ends[i] > progress) {
				return i;
			}
		}

		// Reached when progress is at or past the last end time. Frame 0 is used then.
		AndLog.error("Animation", "this should not be reached!frameEnds=" + Arrays.toString(ends) + ",animationProgress=" + progress);
		return 0;
	}

	/**
	 * Use this to advance the time of the animation
	 */
	protected void update(final float secondsElapsed) {
		// The elapsed seconds become whole nanoseconds, so 0.016 s adds about 16,000,000.
		if (this.playing) {
			// move animation time forward
			this.animationProgress += (long) (secondsElapsed * 1E09F);

			// loop back if necessary (if loopCount equals to -100 here, it never decreased)
			if (this.animationProgress > this.animationLength) {
				// Wraps the overshoot into the next pass: length 400 and progress 460 leave 60.
				// One update spanning several lengths still uses up only one loop, and -100 means
				// loop forever.
				this.animationProgress %= this.animationLength;
				if (this.loopCount != -100) {
					this.loopCount--;
				}
			}

			// animationIndex is set to -1 before the listener runs, so the listener always
			// receives -1.
			if (this.loopCount != -100 && this.loopCount < 0) {
				// all loops has been done
				this.playing = false;
				this.animationIndex = -1;
				if (this.listener != null) {
					this.listener.onAnimationFinished(this, this.animationIndex);
				}
			} else {
				this.frameIndex = this.findFrameIndex();
			}
		}
	}

	/**
	 * When stopped, defaultAnimationIndex is passed to drawFrame, where it is used as a frame
	 * index.
	 */
	protected void draw(final GL10 gl, final int offsetX, final int offsetY) {
		if (this.playing) {
			this.animator.drawAnimation(gl, this.animationIndex, this.frameIndex, offsetX, offsetY);
		} else {
			this.animator.drawFrame(gl, this.defaultAnimationIndex, offsetX, offsetY);
		}
	}
}
