/*
 * Turns the touch events of one area into pressed-state changes, clicks and long clicks, timing
 * them with a Handler on the main looper. A down marks a tap pending and posts a TapChecker after
 * tapTimeout; when it runs, the state becomes pressed and, if a long click listener is set, a
 * LongPressChecker is posted to fire longPressTimeout after the down. An up posts a release and,
 * unless a long click already fired, a click. Moving to a point where the area's a(x, y) is false,
 * or a cancel, drops the pressed state.
 */
package org.anddev.andengine.ext;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A simple to use touch click state.Throw all touch events into the listener.
 * 
 */
public class TouchState {

	/**
	 * Shift counter used only while the static flags below are initialised in declaration order,
	 * so tapPendingFlag gets 2 and pressedFlag gets 4.
	 */
	private static int flagBase = 1;

	/**
	 * tap check is running!
	 */
	static final int tapPendingFlag = flagBase <<= 1;

	/**
	 * touch state is down!
	 */
	static final int pressedFlag = flagBase <<= 1;

	/**
	 * The area whose touches are tracked.
	 */
	private org.anddev.andengine.entity.scene.c touchArea;

	/**
	 * Handler for posted jobs.
	 */
	Handler handler;

	int stateFlags = 0;

	/**
	 * Shared by every TouchState: when non-null, click, long click and state listener calls are
	 * handed to it instead of being made on the handler's thread.
	 */
	public static RunnableExecutor executor;

	/**
	 * Delay in milliseconds, counted from the down because postLongPressCheck subtracts the tap
	 * delay already spent.
	 */
	public static long longPressTimeout = 1000L;

	public static int tapTimeout = ViewConfiguration.getTapTimeout();

	ClickListener clickListener;

	LongClickListener longClickListener;

	TouchStateListener stateChangeListener;

	private ClickRunnable clickRunnable = null;

	private ReleaseRunnable releaseRunnable = null;

	LongClickRunnable longClickRunnable = null;

	private LongPressChecker longPressCheck;

	// ==============================================================

	/**
	 * true if long pressed!
	 */
	boolean longPressed;

	/**
	 * Starts the delayed long press check.
	 */
	void postLongPressCheck(int delay) {
		// Reset so a long press from an earlier gesture cannot suppress this gesture's click.
		longPressed = false;
		if (longPressCheck == null)
			longPressCheck = new LongPressChecker(this);
		// Example: with longPressTimeout 1000 and a tap timeout of 100, TapChecker calls this
		// about 100 ms after the down, so the check is posted 900 ms later and runs about 1000 ms
		// after the down.
		handler.postDelayed(longPressCheck, longPressTimeout - delay);
	}

	private void cancelLongPressCheck() {
		if (longPressCheck != null) {
			handler.removeCallbacks(longPressCheck);
		}
	}

	// ==============================================================
	// *********************
	// *****TAG STUFF*****
	// *********************
	// ==============================================================

	private TapChecker tapCheck = null;

	private void cancelTapCheck() {
		if (tapCheck != null) {
			// Clearing the pending bit as well stops a later up from treating the touch as a quick
			// tap.
			stateFlags &= ~tapPendingFlag;
			handler.removeCallbacks(tapCheck);
		}
	}

	// ==============================================================
	// event fire methods ==============================================================

	private Runnable stateChangedRunnable = new Runnable() {
		public void run() {
			if (stateChangeListener != null) {
				AndLog.debug("TouchState",
						"in fire state changed runnable!pressed=" + isPressed());

				if (executor != null) {
					executor.execute(new Runnable() {
						public void run() {
							stateChangeListener.onStateChanged(TouchState.this);
						}

					});
				} else {
					stateChangeListener.onStateChanged(TouchState.this);
				}
			}
		}

	};

	/**
	 * Posts instead of calling, so listeners run on the handler's thread after the current event;
	 * nothing is posted if no listener is set at the time.
	 */
	final void fireStateChanged() {

		AndLog.debug("TouchState", "Touch state changed.pressed=" + isPressed());
		if (this.stateChangeListener != null)
			handler.post(stateChangedRunnable);
	}

	// ==============================================================
	// constructors
	// ==============================================================

	public TouchState(org.anddev.andengine.entity.scene.c touchArea) {
		super();
		if (touchArea == null) {
			throw new RuntimeException("touchArea cannot be NULL!");
		}
		this.touchArea = touchArea;
		// Main looper handler, so every posted check, release and click runs on the main thread.
		this.handler = new Handler(Looper.getMainLooper());
	}

	// ==============================================================
	// setters & getters
	// ==============================================================

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setLongClickListener(LongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	public void setStateChangeListener(TouchStateListener tsl) {

		this.stateChangeListener = tsl;
	}

	public void setPressed(boolean pressed) {

		if (pressed) {

			stateFlags |= pressedFlag;

		} else {

			stateFlags &= ~pressedFlag;

		}

		fireStateChanged();
	}

	public boolean isPressed() {

		return (stateFlags & pressedFlag) == pressedFlag;

	}

	// ==============================================================

	public boolean onTouchEvent(TouchEvent event) {

		AndLog.debug("TouchState", "on touch event.action=" + event.getAction());
		if (handler == null)
			handler = new Handler();
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			/**
			 * check for tap!
			 */
			if (tapCheck == null) {
				tapCheck = new TapChecker(this);
			}
			// The pressed state is entered only when tapTimeout passes without an up, a move out
			// or a cancel.
			stateFlags |= tapPendingFlag;
			longPressed = false;

			handler.postDelayed(tapCheck, tapTimeout);

			break;
		case MotionEvent.ACTION_UP:
			// Example: an up that arrives before TapChecker ran finds only tapPending; the state
			// is set pressed and announced, then the posted release clears it, so a listener still
			// sees one press and one release.
			boolean tapPending = (stateFlags & tapPendingFlag) != 0;
			boolean hasPressed = (stateFlags & pressedFlag) != 0;
			if (hasPressed || tapPending) {
				AndLog.debug("TouchState", "pressed when action up!");
				/**
				 * clear pressed flag if tap is not pending!
				 */
				if (releaseRunnable == null) {
					releaseRunnable = new ReleaseRunnable(this);
				}

				if (tapPending) {
					stateFlags |= pressedFlag;

					/**
					 * launch the fire state changed runnable!
					 */
					fireStateChanged();

					handler.post(this.releaseRunnable);
				} else {
					/**
					 * post clear pressed status work!
					 */
					if (!handler.post(releaseRunnable)) {
						releaseRunnable.run();
					}
				}
				/**
				 * cancel all pending actions!
				 */
				cancelTapCheck();
				// If the long press already fired, the long click replaces the click; otherwise
				// the pending long press check is removed so it cannot fire after the up.
				if (!this.longPressed) {
					cancelLongPressCheck();
					// no long clicked...

					if (this.clickListener != null) {
						AndLog.debug("TouchState", "perform click!");
						if (clickRunnable == null) {
							clickRunnable = new ClickRunnable(this);
						}
						// perform click!
						handler.post(clickRunnable);

					}
				}

			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a move to a point where the area's a(x, y) returns false changes anything;
			// other moves leave flags and timers untouched.
			if (!touchArea.a(x, y)) {
				/**
				 * moved out of area then cancel!
				 */
				AndLog.debug("TouchState", "move out of the touch area.x=" + x
						+ ",y=" + y);
				/**
				 * INFO: for tag won't scroll we won't wait until tap is
				 * detected!
				 */
				cancelTapCheck();

				// After a move out, both flags are clear, so the eventual up posts neither a
				// release nor a click.
				hasPressed = (stateFlags & pressedFlag) != 0;

				if (hasPressed) {
					cancelLongPressCheck();
					stateFlags &= ~pressedFlag;
					fireStateChanged();
				}

			}

			break;

		case MotionEvent.ACTION_CANCEL:
			// A long press check still queued is left in place; when it runs it finds the state
			// not pressed and does nothing.
			stateFlags &= ~pressedFlag;

			/**
			 * fire state changed event!
			 */
			fireStateChanged();
			cancelTapCheck();

			break;

		}
		return true;
	}
}
