/*
 * Rectangle that starts at zero size and whose texture region can be swapped at any time; setting
 * a region also resizes the rectangle to match it. Drawing calls the region's a(pGL), when a
 * region is set, before the inherited drawing.
 */
package org.anddev.andengine.ext;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

public class ChangeableTextureSprite extends BaseRectangle {

	protected BaseTextureRegion textureRegion;

	public ChangeableTextureSprite() {
		super(0f,0f,0f,0f);
	}

	@Override
	protected void a(GL10 pGL, Camera pCamera) {
		if(textureRegion != null){
			textureRegion.a(pGL);
		}
		super.a(pGL, pCamera);
	}

	public void setTextureRegion(BaseTextureRegion pTextureRegion) {
		textureRegion = pTextureRegion;
		float width=0,height = 0;
		if (pTextureRegion != null) {
			// Tiled regions are sized from b() and q() and other regions from d() and e(); a null
			// region sets both sizes to zero.
			if (textureRegion instanceof TiledTextureRegion) {
				width = ((TiledTextureRegion) textureRegion).b();
				height = ((TiledTextureRegion) textureRegion).q();
			}else{
				width = textureRegion.d();
				height = textureRegion.e();
			}
			g(width);
			h(height);
		}else{
			g(0);
			h(0);
		}
		
	}

	@Override
	protected void e(GL10 pGL) {
		super.e(pGL);
		GLHelper.l(pGL);
		GLHelper.d(pGL);
	}

}
