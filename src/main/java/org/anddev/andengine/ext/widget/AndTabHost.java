/*
 * A tab container that places a bar of tab views beside a frame of pages, on the side named by
 * position c. Each tab from spec d gets a touch interceptor that selects its index on a down.
 * setSelectedIndex switches the frame to that page and notifies tabListener if one is set.
 * layoutTabs depends on tabs being filled first, and it also sets z and A from the two children
 * plus tabSpec.b().
 */
package org.anddev.andengine.ext.widget;

import android.view.MotionEvent;

import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.ext.TouchAreaListener;
import org.anddev.andengine.ext.layout.FrameContainer;
import org.anddev.andengine.ext.layout.LayoutUtil;
import org.anddev.andengine.ext.layout.LinearContainer;
import org.anddev.andengine.input.touch.TouchEvent;

public class AndTabHost extends AndviewContainer {
	private final d tabSpec;
	private final c position;
	private final LinearContainer tabBar;
	private final FrameContainer contentFrame;
	private int selectedIndex;
	private AndviewContainer[] tabs;
	private e tabListener;

	public AndTabHost(c position, final d altSpec) {
		this.tabSpec = altSpec;
		this.position = position;
		// Top or bottom builds the bar with false, and left or right with true, the same flag
		// AndListView sets to true for a vertical list. tabSpec.c() is the bar's second argument.
		if (this.position == c.top
				|| this.position == c.bottom) {
			this.tabBar = new LinearContainer(false, this.tabSpec.c());
		} else
			// left,right
			this.tabBar = new LinearContainer(true, this.tabSpec.c());
		this.contentFrame = new FrameContainer();
		this.attachChild(this.tabBar);
		this.attachChild(this.contentFrame);
		this.a((org.anddev.andengine.entity.scene.c) this.tabBar);
		this.a((org.anddev.andengine.entity.scene.c) this.contentFrame);

		// The array length comes from altSpec.a(), and each slot is filled from altSpec.a(i).
		this.tabs = new AndviewContainer[altSpec.a()];
		for (int i = 0; i < this.tabs.length; i++)
			this.tabs[i] = altSpec.a(i);

		this.layoutTabs();
		this.setSelectedIndex(0);
	}

	private void layoutTabs() {
		for (int i = 0; i < this.tabs.length; i++) {
			// Copied into a final local so each interceptor captures its own tab index rather than
			// the loop variable.
			final int index = i;
			this.tabs[i].setTouchInterceptor(new TouchAreaListener() {
				@Override
				public boolean onAreaTouch(TouchEvent event, float x,
						float y, org.anddev.andengine.a.a shape) {
					// The tab switches on a down, not on an up, and the interceptor returns false
					// for every event.
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						AndTabHost.this.setSelectedIndex(index);
					return false;
				}
			});
			// Tab i and page tabSpec.b(i) are added in the same step, so the bar and the frame
			// stay aligned by index for selectIndex.
			this.tabBar.addLinearItem(this.tabs[i], true);
			this.contentFrame.addFrame(this.tabSpec.b(i), true);
		}

		// Each position passes the pair in its own order, with tabSpec.b() as the third argument.
		// Top and left put contentFrame first; bottom and right put tabBar first.
		if (this.position == c.top) {
			LayoutUtil.placeBelow(this.contentFrame, this.tabBar,
					this.tabSpec.b());
		} else if (this.position == c.bottom)
			LayoutUtil.placeBelow(this.tabBar, this.contentFrame,
					this.tabSpec.b());
		else if (this.position == c.left)
			LayoutUtil.placeRightOf(this.contentFrame, this.tabBar,
					this.tabSpec.b());
		else
			LayoutUtil.placeRightOf(this.tabBar, this.contentFrame,
					this.tabSpec.b());

		if (this.position == c.top
				|| this.position == c.bottom) {
			// For top or bottom, z is the larger of the two b() values and A is the sum of both
			// c() values plus tabSpec.b(). For example, b() values of 300 and 200, c() values of
			// 400 and 50, and a spec value of 10 give z 300 and A 460.
			this.z = (this.contentFrame.b() > this.tabBar.b() ? this.contentFrame
					.b()
					: this.tabBar.b());
			this.A = this.contentFrame.c() + this.tabBar.c()
					+ this.tabSpec.b();
		} else {
			// For left or right the roles swap: z adds both b() values plus tabSpec.b(), and A
			// takes the larger c().
			this.z = this.contentFrame.b() + this.tabBar.b()
					+ this.tabSpec.b();
			this.A = (this.contentFrame.c() > this.tabBar.c() ? this.contentFrame
					.c()
					: this.tabBar.c());
		}
	}

	public void setSelectedIndex(int index) {
		// The index is not checked here. When tabListener is set, tabs[index] is read, so the
		// index must lie within tabs.
		this.selectedIndex = index;
		this.contentFrame.selectIndex(index);

		if (tabListener != null)
			tabListener.a(this.tabs[this.selectedIndex],
					this.selectedIndex);
	}

}
