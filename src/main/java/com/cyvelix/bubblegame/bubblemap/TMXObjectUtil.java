/*
 * Static helpers for reading TMX objects: property lookup by name, and resolving an object's
 * texture by finding its tile set and asking the shared BubbleTextureSource for that set's b()
 * key.
 */
package com.cyvelix.bubblegame.bubblemap;

import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.entity.layer.tiled.tmx.TMXObject;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXProperty;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTileSet;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class TMXObjectUtil {

    /**
     * Must be assigned before getTextureRegion is called, since that method calls getRegion on it.
     */
    public static BubbleTextureSource textureSource;

    /**
     * Names match ignoring case and the first match wins; null means no such property, which
     * callers turn into 0.
     */
    public static String getProperty(TMXObject object, String name) {
        final Iterator<TMXProperty> itr = object.e().iterator();

        while (itr.hasNext()) {
            final TMXProperty property = itr.next();
            if (name.equalsIgnoreCase(property.a())) {
                return property.b();
            }
        }
        return null;
    }

    public static final TextureRegion getTextureRegion(TMXObject object, TMXTiledMap tmxMap) {
        final TMXTileSet tile = findTile(object, tmxMap);
        final TextureRegion textureRegion = textureSource.getRegion(tile
                .b());
        // A missing region fails at once with an empty-message RuntimeException instead of
        // returning null.
        if (textureRegion == null) {
            throw new RuntimeException("");
        }
        return textureRegion;
    }

    public static TMXTileSet findTile(TMXObject object, TMXTiledMap tmxMap) {
        final int globalID = object.d();
        final ArrayList<TMXTileSet> tmxTiles = tmxMap.d();
        // the last tile set whose first global ID is not above the object's ID
        for (int i = tmxTiles.size() - 1; i >= 0; i--) {
            // E.g. tile sets with a() values 1 and 50: object id 60 returns the second, 30 returns
            // the first, 0 returns null.
            final TMXTileSet tmxTile = tmxTiles.get(i);
            if (globalID >= tmxTile.a()) {
                return tmxTile;
            }
        }
        return null;
    }
}
