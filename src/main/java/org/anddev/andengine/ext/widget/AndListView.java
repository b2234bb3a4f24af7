/*
 * A scrolling list that fills a LinearContainer from adapter b. An item with no extra entries is
 * added with true; otherwise it is added with false and each entry from b(i) follows it.
 * Afterwards the container's extent along the orientation is clamped to the view's size and passed
 * to g() or h(). Only a vertical list is then scrolled to 0.
 */
package org.anddev.andengine.ext.widget;

import org.anddev.andengine.ext.layout.LinearContainer;

public class AndListView extends ScrollViewport {

	private float viewWidth2, viewHeight2;
	private final Orientation orientation;
	private final b adapter;
	
	public AndListView(int width, int height, boolean scrollEnabled, Orientation orientation, b adapter) {
		// The container's flag is true for a vertical list, and its second argument comes from
		// adapter.b().
		super(width, height, new LinearContainer(orientation == Orientation.vertical, adapter.b()), scrollEnabled, orientation);
		this.viewWidth2 = width;
		this.viewHeight2 = height;
		this.orientation = orientation;
		this.adapter = adapter;
		this.getMinScroll();
	}

	private void getMinScroll() {
		LinearContainer lc = (LinearContainer)this.a;
		for(int i = 0; i < this.adapter.a(); i++) {
			org.anddev.andengine.a.a c = this.adapter.a(i);
			org.anddev.andengine.entity.scene.c[] cs = this.adapter.b(i);
			// A null array adds c with true. Otherwise c goes in with false, and each element of
			// cs is then added after it through lc.a(cs[j]).
			if(cs == null) {
				lc.a(c, true);
			}else {
				lc.a(c, false);
				for(int j = 0; j < cs.length; j++) {
					lc.a(cs[j]);
				}
			}
		}
		
		if(this.orientation == Orientation.horizontal) {
			// For example, content with b() of 500 in a view 320 wide calls g(320), content of 200
			// calls g(200), and exactly 320 calls neither.
			if(this.a.b() < this.viewWidth2) {
				this.g(this.a.b());
			}else if(this.a.b() > this.viewWidth2) {
				this.g(this.viewWidth2);
			}
		}else if(this.orientation == Orientation.vertical) {
			if(this.a.c() < this.viewHeight2) {
				this.h(this.a.c());
			}else if(this.a.c() > this.viewHeight2) {
				this.h(this.viewHeight2);
			}
			// Only the vertical branch resets the scroll position; a horizontal list leaves a
			// where it is.
			this.setScrollPosition(0);
		}
	}

}
