/*
 * Builds the third map's background as five sprites from five textures, placing the later ones
 * from an earlier sprite's values, with fixed x values of 86 and 315 for two of them.
 */
package com.cyvelix.bubblegame.bubblemap;

import org.anddev.andengine.entity.sprite.Sprite;

class BubbleMapBackground3 extends BubbleMapBackgroundLayer {

    @Override
    protected Sprite[] createSprites() {
        Sprite sprites[] = new Sprite[textureNames.length];
        int index = 0;
        sprites[index] = new Sprite(0, 0, 319, 790, getRegion(index++));
        sprites[index] = new Sprite(sprites[index - 1].b() - 4, 0, 575, 790,
                getRegion(index++));
        // With index at 2, index - 2 reads sprite 0, so this y comes from the first sprite, not
        // the second.
        sprites[index] = new Sprite(86, sprites[index - 2].c() - 4, 233, 659,
                getRegion(index++));
        sprites[index] = new Sprite(sprites[index - 1].getX() + sprites[index - 1].b()
                - 4, sprites[index - 1].getY(), 575, 659, getRegion(index++));
        // Here index is 4, so index - 1 reads sprite 3.
        sprites[index] = new Sprite(315, sprites[index - 1].getY()
                + sprites[index - 1].c() - 4, 575, 233, getRegion(index++));
        return sprites;
    }

    @Override
    protected String[] getTextureNames() {
        final String names[] = new String[] { "map_3_bg_0.png", "map_3_bg_1.jpg",
                "map_3_bg_2.png", "map_3_bg_3.jpg",
                "map_3_bg_4.png" };
        return names;
    }

}
