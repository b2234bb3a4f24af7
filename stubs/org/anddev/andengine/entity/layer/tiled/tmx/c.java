// Stand-in for the AndEngine engine: the map the TMX loader returns.
package org.anddev.andengine.entity.layer.tiled.tmx;

public class c extends TMXTiledMap {
}
