/*
 * Base for map background layers: the constructor asks the subclass for texture names, then for
 * sprites built from them, and attaches them; dimSprites and restoreSprites tint every sprite, and
 * preloadTextures walks the same names through a TextureLoader.
 */
package com.cyvelix.bubblegame.bubblemap;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.game.TextureLoader;

abstract class BubbleMapBackgroundLayer extends Entity {
    protected final String[] textureNames;
    protected final Sprite[] sprites;

    /**
     * Names are fetched before createSprites because subclasses size their array and pick regions
     * from textureNames; both run inside this constructor, before any subclass field initializers.
     */
    BubbleMapBackgroundLayer() {
        this.textureNames = getTextureNames();
        this.sprites = createSprites();

        // Attached from last to first, so sprite 0 is the last child added.
        for (int i = sprites.length - 1; i >= 0; i--) {
            attachChild(sprites[i]);
        }
    }

    protected TextureRegion getRegion(int index) {
        return BubbleApplication.getTextureRegion(textureNames[index]);
    }

    void preloadTextures(final TextureLoader textureLoader) {
        for (int i = textureNames.length - 1; i >= 0; i--) {
            textureLoader.getTextureRegion(textureNames[i]);
        }
    }

    protected abstract Sprite[] createSprites();

    protected abstract String[] getTextureNames();

    void dimSprites() {
        for (int i = sprites.length - 1; i >= 0; i--) {
            sprites[i].setColor(0.15f, 0.15f, 0.15f);
        }
    }

    void restoreSprites() {
        for (int i = sprites.length - 1; i >= 0; i--) {
            sprites[i].setColor(1.0f, 1.0f, 1.0f);
        }
    }
}
