/*
 * Lays out the first map's background as three sprites, each textured by the name at its own index
 * and placed from an earlier sprite's position values; BubbleMapBackgroundLayer's constructor
 * calls both methods.
 */
package com.cyvelix.bubblegame.bubblemap;

import org.anddev.andengine.entity.sprite.Sprite;

class BubbleMapBackground1 extends BubbleMapBackgroundLayer {

    @Override
    protected Sprite[] createSprites() {
        final Sprite[] sprites = new Sprite[this.textureNames.length];

        int index = 0;
        sprites[index] = new Sprite(0, 0, 480, 910, getRegion(index));
        index++;
        sprites[index] = new Sprite(sprites[index - 1].b() - 4, 0, 310, 910,
                getRegion(index));
        index++;
        // With index at 2, index - 2 reads sprite 0, not sprite 1, so this y comes from the first
        // sprite.
        sprites[index] = new Sprite(0, sprites[index - 2].c() - 4, 526, 104,
                getRegion(index));

        return sprites;
    }

    @Override
    protected String[] getTextureNames() {
        final String names[] = new String[] { "map_1_bg_0.jpg", "map_1_bg_1.png",
                "map_1_bg_2.png" };
        return names;
    }
}
