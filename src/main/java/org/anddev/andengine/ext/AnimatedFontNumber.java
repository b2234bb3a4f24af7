/*
 * Text entity that shows a whole number; its nested modifier interpolates between two float values
 * over a duration and rounds each value it receives to the nearest integer before writing it
 * through setValue. setValue stores the number and passes its decimal string to the inherited
 * a(String).
 */
package org.anddev.andengine.ext;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.modifier.BaseSingleValueSpanModifier;

public class AnimatedFontNumber extends ChangeableText {

	private long value;

	public AnimatedFontNumber(Font pFOnt, org.anddev.andengine.util.d options,
			int pCapacity) {
		super(0F, 0F, pFOnt, "", options, pCapacity);
	}

	private void setValue(long v) {
		value = v;
		a(String.valueOf(v));

	}

	/**
	 * Both a(...) overrides cast the entity to AnimatedFontNumber, so applying this modifier to
	 * any other entity fails with a ClassCastException.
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

		private void applyValue(AnimatedFontNumber entity, float pToValue) {
			// Rounds half up: 12.5 shows as 13 and 12.49 as 12.
			long p = Math.round(pToValue);
			entity.setValue(p);
		}

		@Override
		protected void a(org.anddev.andengine.entity.a pEntity,
				float pValue) {
			this.applyValue((AnimatedFontNumber) pEntity, pValue);
		}


		@Override
		protected void a(org.anddev.andengine.entity.a pEntity,
				float pPercentageDone, float pValue) {
			this.applyValue((AnimatedFontNumber) pEntity, pValue);
		}

	}

}
