package com.cyvelix.bubblegame.ui;

import org.anddev.andengine.entity.modifier.MoveByModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

class StarLevelBar$2 implements org.anddev.andengine.entity.modifier.b {
final StarLevelBar bar;
private final Sprite sprite;

StarLevelBar$2(StarLevelBar bar, Sprite sprite) {
	this.bar = bar;
	this.sprite = sprite;
}

// Moves the star back and shrinks it to its normal size once the pop-out ends.
@Override
public void a(IModifier modifier,
		org.anddev.andengine.entity.a entity) {
	// Mirrors the -20 move and the 1 to 1.5 scale in playStarAnimation, so together they return
	// the star to its place and size. Change both together.
	sprite.a(new ParallelEntityModifier(
			new MoveByModifier(0.5F,
					20.0F, 0),
			new ScaleModifier(0.5F, 1.5F, 1F)));
}

/**
 * Left empty, because only the other callback acts.
 */
@Override
public void b(IModifier modifier,
		org.anddev.andengine.entity.a entity) {

}
}
