/*
 * Sprite cut from one module's texture region. Animator creates one per module record and reuses
 * it for every frame part that references that module.
 */
package org.anddev.andengine.ext.animator;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Module extends Sprite {
	//===========================================================
	// Constants
	//===========================================================

	//===========================================================
	// Fields
	//===========================================================

	//===========================================================
	// Constructors
	//===========================================================
	public Module(final TextureRegion textureRegion) {
		// The 0,0 start position does not matter for drawing, because Animator.drawFrame sets the
		// position, rotation and scale before every draw.
		super(0, 0, textureRegion.d(), textureRegion.e(), textureRegion);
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

}
