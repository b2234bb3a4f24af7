/*
 * A fixed 13-by-13 sprite for a TMX point object, holding the normal_level, index and big_level
 * values BubbleMapLoader parses for it, each 0 when the property is missing; the values are read
 * back only through the three getters.
 */
package com.cyvelix.bubblegame.bubblemap;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BubbleMapPoint extends Sprite {

    private final int normalLevel;
    private final int index;
    private final int bigLevel;

    public BubbleMapPoint(float pX, float pY, TextureRegion pTextureRegion, int normalLevel,
            int index, int bigLevel) {
        super(pX, pY, 13, 13, pTextureRegion);
        this.normalLevel = normalLevel;
        this.index = index;
        this.bigLevel = bigLevel;
    }

    public int getNormalLevel() {
        return normalLevel;
    }

    public int getIndex() {
        return index;
    }

    public int getBigLevel() {
        return bigLevel;
    }

}
