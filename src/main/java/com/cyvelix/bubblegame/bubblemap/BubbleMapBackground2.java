/*
 * Builds the second map's background as five sprites from five textures, each later sprite
 * positioned from the getX(), getY(), b() or c() of an earlier one.
 */
package com.cyvelix.bubblegame.bubblemap;

import org.anddev.andengine.entity.sprite.Sprite;

class BubbleMapBackground2 extends BubbleMapBackgroundLayer {

    @Override
    protected Sprite[] createSprites() {
        Sprite sprites[] = new Sprite[textureNames.length];
        int index = 0;
        // The target slot and the earlier-sprite reads use index before getRegion(index++)
        // increments it, so sprite n always gets texture n and the next statement sees n + 1.
        sprites[index] = new Sprite(470, 0, 306, 894, getRegion(index++));
        sprites[index] = new Sprite(sprites[index - 1].getX() + sprites[index - 1].b() - 4,
                0, 398, 894, getRegion(index++));
        sprites[index] = new Sprite(sprites[index - 1].getX() + sprites[index - 1].b() - 4,
                0, 320, 894, getRegion(index++));
        sprites[index] = new Sprite(0, sprites[index - 3].c() - 4, 776, 556, getRegion(index++));
        sprites[index] = new Sprite(sprites[index - 1].b() - 4, sprites[index - 1].getY(),
                598, 396, getRegion(index++));
        return sprites;
    }

    @Override
    protected String[] getTextureNames() {
        final String names[] = new String[] { "map_2_bg_0.png", "map_2_bg_1.jpg",
                "map_2_bg_2.png", "map_2_bg_3.png",
                "map_2_bg_4.png" };
        return names;
    }

}
