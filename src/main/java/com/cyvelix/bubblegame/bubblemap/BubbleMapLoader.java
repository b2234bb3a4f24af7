/*
 * Turns the objects of a TMX map into markers on a BubbleMapBackground: loadObjects visits every
 * object of every object group in list order, and loadObject sends "point" objects to addPoint and
 * "level" objects to addNormalIcon or addBigIcon according to their type property. Numeric
 * properties are read as strings through TMXObjectUtil and become 0 when absent.
 */
package com.cyvelix.bubblegame.bubblemap;

import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.entity.layer.tiled.tmx.TMXObject;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObjectGroup;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BubbleMapLoader {

    private final BubbleMapBackground background;

    public BubbleMapLoader(BubbleMapBackground background) {
        this.background = background;
    }

    /**
     * Objects whose a() is neither "point" nor "level" are skipped; a failed texture lookup throws
     * out of this method and stops loadObjects before the remaining objects.
     */
    private void loadObject(TMXObject object, TMXTiledMap tmxMap) {
        if (object.a().equals("point")) {
            // point object
            final TextureRegion textureRegion = TMXObjectUtil.getTextureRegion(object, tmxMap);
            float x = object.b();
            // Both kinds subtract the region's e() from the object's c() for y, so a marker's y
            // depends on its texture.
            float y = object.c() - textureRegion.e();

            final String normalLevelValue = TMXObjectUtil.getProperty(object, "normal_level");
            // A present but non-numeric value makes Integer.parseInt throw NumberFormatException;
            // a missing one gives 0, e.g. no normal_level property yields normal_level 0.
            final int normal_level = normalLevelValue != null ? Integer.parseInt(normalLevelValue) : 0;

            final String indexValue = TMXObjectUtil.getProperty(object, "index");
            final int index = indexValue != null ? Integer.parseInt(indexValue) : 0;

            final String bigLevelValue = TMXObjectUtil.getProperty(object, "big_level");
            final int big_level = bigLevelValue != null ? Integer.parseInt(bigLevelValue) : 0;

            BubbleMapPoint point = new BubbleMapPoint(x, y, textureRegion, normal_level, index,
                    big_level);

            background.addPoint(point);
        } else if (object.a().equals("level")) {
            final TextureRegion textureRegion = TMXObjectUtil.getTextureRegion(object, tmxMap);
            float x = object.b();
            float y = object.c() - textureRegion.e();

            final String levelValue = TMXObjectUtil.getProperty(object, "level");
            AndLog.b("BubbleMapLoader", "level is " + levelValue);
            final int level = levelValue != null ? Integer.parseInt(levelValue) : 0;

            final String typeValue = TMXObjectUtil.getProperty(object, "type");

            // A type matching neither "normal" nor "big" creates no icon.
            if (typeValue.equals(BubbleMapLevelType.normal.getName())) {
                // normal level
                BubbleMapNormalLevelIcon normalIcon = new BubbleMapNormalLevelIcon(x, y, level);
                background.addNormalIcon(normalIcon);
            } else if (typeValue.equals(BubbleMapLevelType.big.getName())) {
                // big level
                final String firstLevelValue = TMXObjectUtil.getProperty(object, "start_level");
                final String lastLevelValue = TMXObjectUtil.getProperty(object, "last_level");

                final int firstLevel = firstLevelValue != null ? Integer.parseInt(firstLevelValue) : 0;
                final int lastLevel = lastLevelValue != null ? Integer.parseInt(lastLevelValue) : 0;
                AndLog.b("BubbleMapLoader", "level is " + level + ", start level is " + firstLevel
                        + ", last level is " + lastLevel);
                BubbleMapBigLevelIcon bigIcon = new BubbleMapBigLevelIcon(x, y, level, firstLevel,
                        lastLevel);
                background.addBigIcon(bigIcon);
            }
        }
    }

    public void loadObjects(TMXTiledMap tmxMap) {
        final Iterator<TMXObjectGroup> itr = tmxMap.f()
                .iterator();
        while (itr.hasNext()) {
            final TMXObjectGroup objectGroup = itr.next();
            final ArrayList<TMXObject> objects = objectGroup.a();
            for (TMXObject object : objects) {
                loadObject(object, tmxMap);
            }
        }
    }

}
