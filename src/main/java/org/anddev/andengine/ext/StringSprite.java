/*
 * Holds texture regions and a character array, recording the first region's e() value, and draws
 * by calling b(pGL, pCamera) on each Sprite in its sprites list.
 */
package org.anddev.andengine.ext;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class StringSprite extends Entity {

	private final TextureRegion[] regions;
	private final char[] chars;
	private final float regionHeight;
	private final ArrayList sprites = new ArrayList();
	

	public StringSprite(TextureRegion[] regions, char[] chars) {
		this.regions = regions;
		this.chars = chars;
		// Reading regions[0] means an empty array throws here.
		regionHeight = regions[0].e();
	}
	

	@Override
	protected void a(GL10 pGL, Camera pCamera) {
		for(Sprite mSprite:(ArrayList<Sprite>)sprites)
			mSprite.b(pGL, pCamera);
	}
}
