/*
 * A viewport that drags child a along one axis while keeping its position within [getMinScroll(),
 * 0]. A down records the touch point and is also passed to Viewport. A move of more than 10 along
 * the axis shifts a and marks the gesture as scrolled, and from then on moves and the final up are
 * no longer passed on. A drag has an effect only while a's extent plus scrollOffset exceeds the
 * view's size. setScrollPosition applies the same bounds when a position is set from code.
 */
package org.anddev.andengine.ext.widget;

import android.view.MotionEvent;

import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.input.touch.TouchEvent;

public class ScrollViewport extends Viewport {

	private boolean scrollEnabled = true;
	private final float viewWidth;
	private final float viewHeight;
	private final Orientation orientation;
	private float touchDownX, touchDownY;
	private boolean scrolled = false;
	private float scrollOffset = 0;
	private i edgeListener;

	public ScrollViewport(int width, int height, org.anddev.andengine.a.a aBackgound, boolean scrollEnabled, Orientation orientation) {
		super(width, height, aBackgound, scrollEnabled);
		this.viewWidth = width;
		this.viewHeight = height;
		this.orientation = orientation;
	}

	/**
	 * Returns the most negative position a may take: the viewport's own b() or c() minus a's, less
	 * scrollOffset when the content overflows. For example, a view c() of 400 with a c() of 1000
	 * gives -600.
	 */
	private float getMinScroll() {
		if(this.orientation == Orientation.horizontal) {
			return this.a.b() + this.scrollOffset > this.viewWidth
					? this.b() - this.a.b() - this.scrollOffset : this.b() - this.a.b();
		}else
			return this.a.c() + this.scrollOffset > this.viewHeight ? this.c() - this.a.c() - this.scrollOffset : this.c() - this.a.c();
	}

	/**
	 * This upper bound means a's position never goes above 0.
	 */
	private int getMaxScroll() {
		return 0;
	}

	@Override
	public boolean a(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		AndLog.b("ScrollViewport",
				"ScrollView onAreaTouched action="
						+ pSceneTouchEvent.getAction());
		// Viewport's result is returned only when scrollEnabled is false; otherwise the method
		// returns true.
		boolean handled = true;
		if (!this.scrollEnabled) {
			handled = super.a(pSceneTouchEvent, pTouchAreaLocalX,
					pTouchAreaLocalY);
		} else {
			int action = pSceneTouchEvent.getAction();
			// A down clears scrolled, so each gesture starts as a possible tap and is passed to
			// Viewport.
			if (action == MotionEvent.ACTION_DOWN) {
				this.touchDownX = pTouchAreaLocalX;
				this.touchDownY = pTouchAreaLocalY;
				this.scrolled = false;
				super.a(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			} else if (action == MotionEvent.ACTION_MOVE) {
				float deltax = pTouchAreaLocalX - this.touchDownX;
				float deltay = pTouchAreaLocalY - this.touchDownY;

				if(this.orientation == Orientation.horizontal) {
					// A drift of 10 or less from the last anchor does nothing, and because
					// scrolled stays false the move is passed on as usual.
					if(Math.abs(deltax) > 10) {
						// Content that fits within the view never scrolls, so its moves keep
						// reaching Viewport.
						if(this.a.b() + this.scrollOffset > this.viewWidth) {
							// Re-anchoring after each applied step makes the next delta relative
							// to that step rather than to the down. For example, a down at 100 and
							// a move to 115 shift a by 15, and a following move to 120 is only 5
							// and is ignored.
							this.touchDownX = pTouchAreaLocalX;
							this.touchDownY = pTouchAreaLocalY;

							float newx = deltax + this.a.getX();
							// The position is clamped to [getMinScroll(), 0]. The else branch
							// calls edgeListener.a() only on a gesture's first step, and only when
							// that step needed no clamping.
							if(newx > this.getMaxScroll()) {
								newx = this.getMaxScroll();
							}else if(newx < this.getMinScroll()) {
								newx = this.getMinScroll();
							}else {
								if(this.scrolled == false && this.edgeListener != null) {
									this.edgeListener.a();
								}
							}
							AndLog.b("ScrollViewport",
									"set Content's newx to" + newx + ",mContent=" + this.a);
							this.a.setPosition(newx, this.a.getY());
							// Marks the gesture so its later moves and its up are kept from
							// Viewport.
							this.scrolled = true;
						}
					}
				} else if(this.orientation == Orientation.vertical) {
					if (Math.abs(deltay) > 10) {
						if (this.a.c() + this.scrollOffset > this.viewHeight) {
							this.touchDownX = pTouchAreaLocalX;
							this.touchDownY = pTouchAreaLocalY;

							// The same steps are applied along y. For example, a at -100 and a
							// drag of -30 gives -130 if getMinScroll() allows it.
							float newy = this.a.getY() + deltay;
							if (newy > this.getMaxScroll()) {
								newy = this.getMaxScroll();
							} else if (newy < this.getMinScroll()) {
								newy = this.getMinScroll();
							} else {
								if(this.scrolled == false  && this.edgeListener != null) {
									this.edgeListener.a();
								}
							}
							this.a.setPosition(this.a.getX(), newy);
							this.scrolled = true;
						}
					}
				}
				
				if (this.scrolled == false)
					super.a(pSceneTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY);
			} else if (action == MotionEvent.ACTION_UP) {
				// A drag's up is not passed on, so a release after scrolling never reaches
				// Viewport as a tap. scrolled is cleared for the next gesture in either case.
				if (this.scrolled == false) {
					super.a(pSceneTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY);
				}
				this.scrolled = false;
			} else {
				// Other actions, such as a cancel, are passed through and leave scrolled unchanged
				// until the next down.
				super.a(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		}
		return handled;
	}

	/**
	 * Clamps pos to [getMinScroll(), 0] and sets the coordinate along the orientation; the other is
	 * kept.
	 */
	public void setScrollPosition(float pos) {
		// For example, with getMinScroll() at -600, a pos of 50 becomes 0 and a pos of -900
		// becomes -600.
		if(pos > this.getMaxScroll())
			pos = this.getMaxScroll();
		else if(pos < this.getMinScroll())
			pos = this.getMinScroll();
		if(this.orientation == Orientation.horizontal)
			this.a.setPosition(pos, this.a.getY());
		else
			this.a.setPosition(this.a.getX(), pos);
	}
}
