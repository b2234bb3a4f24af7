/*
 * Builds the fourth map's background as six sprites from six textures: three with fixed y values
 * 0, 22 and 441, then three sharing a y taken from sprite 0's c(); in each group of three the
 * first sits at x 0 and the others chain their x from the sprite before.
 */
package com.cyvelix.bubblegame.bubblemap;

import org.anddev.andengine.entity.sprite.Sprite;

class BubbleMapBackground4 extends BubbleMapBackgroundLayer {

    @Override
    protected Sprite[] createSprites() {
        Sprite sprites[] = new Sprite[textureNames.length];

        int index = 0;
        sprites[index] = new Sprite(0, 0, 680, 514, getRegion(index++));
        sprites[index] = new Sprite(sprites[index - 1].b() - 4, 22, 893, 492,
                getRegion(index++));
        sprites[index] = new Sprite(sprites[index - 1].getX()
                + sprites[index - 1].b() - 4, 441, 483, 73, getRegion(index++));
        // Here index is 3, so index - 3 reads sprite 0, and the second group's y is sprite 0's c()
        // minus 4.
        sprites[index] = new Sprite(0, sprites[index - 3].c() - 4, 680, 386,
                getRegion(index++));
        sprites[index] = new Sprite(sprites[index - 1].b() - 4,
                sprites[index - 1].getY(), 893, 386, getRegion(index++));
        sprites[index] = new Sprite(sprites[index - 1].getX()
                + sprites[index - 1].b() - 4, sprites[index - 1].getY(), 483, 386,
                getRegion(index++));
        return sprites;
    }

    @Override
    protected String[] getTextureNames() {
        final String names[] = new String[] { "map_4_bg_0.png", "map_4_bg_1.png",
                "map_4_bg_2.png", "map_4_bg_3.jpg",
                "map_4_bg_4.jpg", "map_4_bg_5.jpg" };
        return names;
    }

}
