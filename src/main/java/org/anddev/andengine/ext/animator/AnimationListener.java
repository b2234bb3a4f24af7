/*
 * Callback that Animation.update calls once a limited loop count runs out.
 */
package org.anddev.andengine.ext.animator;

public interface AnimationListener {
	void onAnimationFinished(Animation animation, int animationIndex);
}
