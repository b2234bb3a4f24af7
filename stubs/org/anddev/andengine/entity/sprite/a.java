// Stand-in for the AndEngine engine: listener told when an animation ends (obfuscated IAnimationListener).
package org.anddev.andengine.entity.sprite;

public interface a {
	/** onAnimationEnd */
	void a(AnimatedSprite pAnimatedSprite);
}
