/*
 * Routes touch events to registered areas and then to an optional scene, stopping at the first
 * receiver that reports the event consumed. Areas are searched in list order, or in reverse when
 * forwardOrder is false, and each one whose a(x, y) returns true is offered the event through
 * dispatchToArea. With trackTouches on, the area that consumes a pointer's down is remembered by
 * pointer ID, and that pointer's later events are offered to it first until an up or cancel frees
 * the ID. Events that nobody consumes yield false.
 */
package org.anddev.andengine.ext;

import android.util.SparseArray;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.SmartList;

/**
 * Dispatcher of touch events. The user must support dispatch of touch events
 * from its screen(s) to this scene.
 * 
 */
public class TouchEventDispatcher {

	private org.anddev.andengine.entity.scene.b scene;

	private org.anddev.andengine.entity.scene.a areaHandler;

	private boolean forwardOrder = true;

	/**
	 * for multi touch supported!
	 */
	private boolean trackTouches = false;

	public TouchEventDispatcher() {
		super();

	}

	/**
	 * Offers the event to one area using the first two values h returns. The result has three
	 * states: TRUE when the area or the area handler consumed it, FALSE when the area handler
	 * declined, and null when neither took it. Callers count only TRUE as consumed.
	 */
	private Boolean dispatchToArea(TouchEvent e, float x, float y,
			org.anddev.andengine.entity.scene.c touchArea) {
		float[] xy = touchArea.h(x, y);
		float fx = xy[0];
		float fy = xy[1];

		boolean result = touchArea.a(e, fx, fy);
		if (result) {
			return Boolean.TRUE;
		}
		if (areaHandler != null) {
			return Boolean.valueOf(areaHandler.a(e, touchArea, fx, fy));
		}
		return null;
	}

	public void resetForwardOrder() {
		forwardOrder = true;
	}

	/**
	 * Skips an area already in the list, so each area is tried at most once per search.
	 */
	public void addTouchArea(org.anddev.andengine.entity.scene.c touchArea) {
		if (!touchAreas.contains(touchArea)) {
			touchAreas.add(touchArea);
		}
	}

	/**
	 * tracks touch events for multi touched!
	 * 
	 * @param trackTouches
	 */
	public void setTrackTouches(boolean trackTouches) {
		// Turning tracking off drops every remembered pointer-to-area entry, so later events are
		// not routed to an area that took an earlier down.
		if (this.trackTouches && !trackTouches) {
			// clear the tracked touched list
			touchedAreas.clear();
		}
		this.trackTouches = trackTouches;
	}

	// ==============================================================
	// multi touch support area
	// ==============================================================

	private final SparseArray touchedAreas = new SparseArray();

	// ==============================================================
	// multi touch support scene
	// ==============================================================

	private boolean sceneTracking = false;

	private final SparseArray touchedScenes = new SparseArray();

	/**
	 * dispatch touch event to the child areas, in added order or reversed
	 */
	public boolean dispatchTouchEvent(TouchEvent e) {
		// try to dispatch to the tracked scene and area first
		final int action = e.getAction();
		// Down events skip both tracked lookups and go straight to the area search, because a
		// consumed down is what starts tracking.
		boolean isDown = e.isActionDown();
		if (!isDown) {
			if (sceneTracking) {
				org.anddev.andengine.entity.scene.b sth = (org.anddev.andengine.entity.scene.b) touchedScenes
						.get(e.getPointerID());
				if (sth != null) {
					switch (action) {
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						touchedScenes.remove(e.getPointerID());
						break;
					}
					Boolean result = scene.a(null, e);
					if (result != null) {
						if (result) {
							return true;
						}

					}
				}
			}
			if (trackTouches) {
				org.anddev.andengine.entity.scene.c touchArea = (org.anddev.andengine.entity.scene.c) touchedAreas
						.get(e.getPointerID());
				if (touchArea != null) {
					float x = e.getX();
					float y = e.getY();
					switch (action) {
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						// Up and cancel end the pointer, so its entry is removed before dispatch;
						// the final event is still delivered to the area.
						touchedAreas.remove(e.getPointerID());
						break;
					default:
						// do nothing!
					}
					// When the tracked area does not return TRUE, the event falls through to the
					// normal search below. Example: pointer 1 went down on area A; a move for
					// pointer 1 is offered to A first, even if A's a(x, y) is now false.
					Boolean result = dispatchToArea(e, x, y, touchArea);
					if (result != null) {
						if (result) {
							return true;
						}

					}
				}

			}
		}
		final float x = e.getX();
		final float y = e.getY();
		ArrayList<org.anddev.andengine.entity.scene.c> li = touchAreas;
		if (li != null) {
			int len = li.size();
			if (len > 0) {
				// With areas [A, B] both returning true from a(x, y), forward order offers the
				// event to A first and reverse order to B first; the first TRUE ends the search.
				if (forwardOrder) {
					for (int i = 0; i < len; i++) {
						org.anddev.andengine.entity.scene.c touchArea = li.get(i);
						if (touchArea.a(x, y)) {
							if (Boolean.TRUE.equals(dispatchToArea(e, x, y,
									touchArea))) {
								// Only a consumed down is remembered, keyed by pointer ID.
								if (trackTouches && isDown) {
									touchedAreas.put(e.getPointerID(), touchArea);
								}
								return true;
							}
						}
					}
				} else {
					for (int i = len - 1; i >= 0; i--) {
						org.anddev.andengine.entity.scene.c touchArea = li.get(i);
						if (touchArea.a(x, y)) {
							if (Boolean.TRUE.equals(dispatchToArea(e, x, y,
									touchArea))) {
								if (trackTouches && isDown) {
									touchedAreas.put(e.getPointerID(), touchArea);
								}
								return true;
							}
						}
					}
				}
			}
		}
		// The scene is tried only when no area consumed the event; a null or FALSE result counts
		// as not consumed.
		if (scene != null) {
			Boolean result = scene.a(null, e);
			if (result != null) {
				if (result) {
					if (sceneTracking && isDown) {
						touchedScenes.put(e.getPointerID(), scene);
					}
					return true;
				}
			}
		}
		return false;
	}

	public void clearTouchAreas() {
		touchAreas.clear();
	}

	public boolean removeTouchArea(org.anddev.andengine.entity.scene.c touchArea) {
		return touchAreas.remove(touchArea);
	}

	/**
	 * Candidate areas searched by dispatchTouchEvent, created with capacity 4; getTouchAreas hands
	 * out this same list, so edits through it change dispatch.
	 */
	protected SmartList<org.anddev.andengine.entity.scene.c> touchAreas = new SmartList<org.anddev.andengine.entity.scene.c>(4);

	public ArrayList<org.anddev.andengine.entity.scene.c> getTouchAreas() {
		return touchAreas;
	}

}
