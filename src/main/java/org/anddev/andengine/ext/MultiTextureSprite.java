/*
 * Rectangle that holds several texture regions and draws using the one picked by an index.
 * setCurrentIndex passes the chosen region's d() and e() values to g and h, and the draw step
 * a(...) calls that region's a(pGL) before the rectangle's own drawing.
 */
package org.anddev.andengine.ext;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.buffer.TextureRegionBuffer;
import org.anddev.andengine.opengl.util.GLHelper;

public class MultiTextureSprite extends BaseRectangle{

    public MultiTextureSprite(BaseTextureRegion[] textureRegions) {
        // Region 0's d() value is passed for both size arguments; an empty array throws here.
        super(0, 0, textureRegions[0].d(), textureRegions[0].d());
        this.regions=textureRegions;
        setCurrentIndex(0);
        refresh();
    }

    private void refresh(){
    }

    /**
     * Starts at -1 so that the constructor's setCurrentIndex(0) passes the change check and
     * applies region 0.
     */
    private volatile int currentIndex=-1;
    private BaseTextureRegion[] regions;

    public void setCurrentIndex(int currentRegionIndex) {
        // A repeated call with the current index does nothing.
        if(this.currentIndex!=currentRegionIndex){
            this.currentIndex = currentRegionIndex;
            this.g(regions[this.currentIndex].d());
            this.h(regions[this.currentIndex].e());
        }
    }


    @Override
    protected void a(GL10 pGL, Camera pCamera) {
        regions[currentIndex].a(pGL);
        super.a(pGL, pCamera);
    }

    @Override
    protected void e(GL10 pGL) {
        super.e(pGL);
        GLHelper.l(pGL);
        GLHelper.d(pGL);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // On collection, f() is called on each region's i() buffer for which a() returns true.
        for (BaseTextureRegion region : regions) {
            TextureRegionBuffer buffer=region.i();
            if(buffer.a())
            buffer.f();
        }
    }

    @Override
    public void l_() {
        super.l_();
        refresh();
    }
}
