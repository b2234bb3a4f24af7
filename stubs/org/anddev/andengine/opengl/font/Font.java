// Stand-in for the AndEngine engine: a font whose glyphs would live on a texture; measures text with Paint.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.ITexture;

public class Font {
	private final Paint mPaint = new Paint();
	private final int mLineHeight;

	public Font(ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
		final Paint.FontMetrics metrics = mPaint.getFontMetrics();
		final int lineHeight = (int) Math.ceil(Math.abs(metrics.ascent) + Math.abs(metrics.descent));
		mLineHeight = lineHeight > 0 ? lineHeight : (int) Math.ceil(pSize);
	}

	public int getLineHeight() {
		return mLineHeight;
	}

	/** Width in pixels of one line of text. */
	public synchronized int getStringWidth(String pText) {
		return (int) Math.ceil(mPaint.measureText(pText));
	}
}
