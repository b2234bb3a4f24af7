// Stand-in for the AndEngine engine: fades the alpha from 1 to 0.
package org.anddev.andengine.entity.modifier;

public class FadeOutModifier extends AlphaModifier {
	public FadeOutModifier(float pDuration) {
		super(pDuration, 1, 0);
	}
}
