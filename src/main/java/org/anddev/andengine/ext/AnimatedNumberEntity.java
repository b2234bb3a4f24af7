/*
 * Image-string entity that shows an int drawn from a tiled region and a char map, with or without
 * an initial position. The nested modifier interpolates between two float values over a duration;
 * each value it receives is rounded to the nearest int and passed to setValue, which stores it and
 * sets the text to its decimal string.
 */
package org.anddev.andengine.ext;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.BaseSingleValueSpanModifier;

public class AnimatedNumberEntity extends ImageStringEntity {

	private int value;

	public AnimatedNumberEntity(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion, char[] pCharMap) {
		super(pX, pY, pTiledTextureRegion, pCharMap);
	}

	public AnimatedNumberEntity(TiledTextureRegion pTiledTextureRegion,
			char[] pCharMap) {
		super(pTiledTextureRegion, pCharMap);
	}

	private void setValue(int v) {
		value = v;
		this.setText(String.valueOf(v));

	}

	/**
	 * Both a(...) overrides ignore the percentage argument and cast the entity to
	 * AnimatedNumberEntity, so any other entity fails with a ClassCastException.
	 */
	final static class NumberChangeModifier extends
			BaseSingleValueSpanModifier<org.anddev.andengine.entity.a> implements org.anddev.andengine.entity.modifier.a {

		public NumberChangeModifier(float pDuration, float pFromValue,
				float pToValue) {
			super(pDuration, pFromValue, pToValue);
		}

		public NumberChangeModifier(NumberChangeModifier pEntityModifier) {
			super(pEntityModifier);
		}

		private void applyValue(AnimatedNumberEntity entity, float pToValue) {
			// Rounds half up: 7.5 becomes 8 and -7.5 becomes -7.
			int p = Math.round(pToValue);
			entity.setValue(p);
		}

		@Override
		protected void a(org.anddev.andengine.entity.a pEntity,
				float pValue) {
			this.applyValue((AnimatedNumberEntity) pEntity, pValue);
		}


		@Override
		protected void a(org.anddev.andengine.entity.a pEntity,
				float pPercentageDone, float pValue) {
			this.applyValue((AnimatedNumberEntity) pEntity, pValue);
		}

	}

}
