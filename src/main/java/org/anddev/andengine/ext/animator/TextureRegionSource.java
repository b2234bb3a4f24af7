/*
 * Looks up a texture region by asset path; Animator treats a null result as a missing texture.
 */
package org.anddev.andengine.ext.animator;

import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public interface TextureRegionSource {
	BaseTextureRegion getTextureRegion(final String pAssetPath);
}
