/*
 * A vertically scrolling grid. Every item from adapter a is added to a TableContainer built from
 * adapter.a(), c() and d(). h() is then called with the smaller of the container's c() and
 * cellCount, and the scroll position is reset to 0. cellCount is also passed to the viewport as
 * its height argument.
 */
package org.anddev.andengine.ext.widget;

import org.anddev.andengine.ext.layout.TableContainer;

public class AndGridView extends ScrollViewport{

	private final a adapter;
	private final int cellCount;
	
	public AndGridView(int width, int cellCount, boolean scrollEnabled, a adapter) {
		super(width, cellCount, new TableContainer(adapter.a(), adapter.c(), adapter.d()), scrollEnabled, Orientation.vertical);
		this.adapter = adapter;
		this.cellCount = cellCount;
		// This has to run after adapter and cellCount are assigned, because it reads both.
		this.getMinScroll();
	}
	
	private void getMinScroll() {
		for(int i = 0; i < this.adapter.b(); i++) {
			org.anddev.andengine.a.a c = this.adapter.a(i);
			
			((TableContainer)this.a).addTableItem(c, true);
		}
		// For example, a container c() of 300 with cellCount 200 calls h(200), and a c() of 150
		// calls h(150). Equal values call neither.
		if(this.a.c() < this.cellCount) {
			this.h(this.a.c());
		}else if (this.a.c() > this.cellCount) {
			this.h(this.cellCount);
		}
		
		this.setScrollPosition(0);
	}

}
