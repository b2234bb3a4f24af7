// Stand-in for the AndEngine engine: fades the alpha from 0 to 1.
package org.anddev.andengine.entity.modifier;

public class FadeInModifier extends AlphaModifier {
	public FadeInModifier(float pDuration) {
		super(pDuration, 0, 1);
	}
}
