/*
 * Sets up the starting dispatch state: a SmartList of handlers built with 4, the dispatching and
 * locked flags both false, and an empty SparseArray for pointers.
 */
package org.anddev.andengine.ext.simpletouch;

import android.util.SparseArray;

import org.anddev.andengine.util.SmartList;

/**
 * 触摸事件分发器
 */
public class SimpleTouchEventDispatcher {

	protected SmartList handlers;
	private boolean dispatching;
	private boolean locked;
	private final SparseArray pointerMap;
	
	
	public SimpleTouchEventDispatcher(){
		this.handlers = new SmartList(4);
		this.dispatching = false;
		this.locked = false;
		this.pointerMap = new SparseArray();
	}
	
}
