// Stand-in for the AndEngine engine: a plain rectangle shape.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.RectangularShape;

public class BaseRectangle extends RectangularShape {
	public BaseRectangle(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
