package org.anddev.andengine.ext;

/**
 * Override only what is needed. Every default does nothing.
 */
public abstract class ShapeWrapper$IShapeOnClickListener {
	public void onShapePressed(org.anddev.andengine.entity.shape.a shape) {

	}
	
	public void onShapeClicked(org.anddev.andengine.entity.shape.a shape) {
		
	}
	
	public void onShapeLongClicked(org.anddev.andengine.entity.shape.a shape) {
		
	}
}
