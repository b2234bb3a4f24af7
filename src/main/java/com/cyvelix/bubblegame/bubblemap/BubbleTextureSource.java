/*
 * Maps a string key to a texture region; TMXObjectUtil resolves tile-set keys through it.
 */
package com.cyvelix.bubblegame.bubblemap;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public interface BubbleTextureSource {

    public TextureRegion getRegion(String key);

}
