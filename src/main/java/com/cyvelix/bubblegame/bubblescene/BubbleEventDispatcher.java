/*
 * Implements the listener interface itself, so a producer fires events into it as into any other
 * listener. Each call wraps its arguments in an Event and puts it on the queue. flush() then walks
 * the queue from the head and hands each Event to a snapshot of the listener list. Nothing reaches
 * a listener until flush() is called, so the caller decides when in a frame events land.
 * BubbleEventAdapter gives empty handlers for listeners to extend.
 */
package com.cyvelix.bubblegame.bubblescene;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans the bubble events out to every registered listener. Events are queued when fired and
 * delivered, in firing order, by flush(); listeners may add or remove listeners while an event is
 * being delivered.
 */
public class BubbleEventDispatcher implements BubbleEventListener {

	/**
	 * Registration order is the delivery order for each event, and no listener appears twice.
	 */
	private final List<BubbleEventListener> listeners = new ArrayList<BubbleEventListener>();
	/**
	 * Pending events, oldest first; only the on… methods add to it and only flush() takes from it.
	 */
	private final List<Event> queue = new ArrayList<Event>();

	/**
	 * One captured call: deliver replays it on the given listener with the arguments saved when
	 * the event was fired.
	 */
	private abstract static class Event {
		abstract void deliver(BubbleEventListener listener);
	}

	/**
	 * contains uses equals, so adding a listener that is already present does nothing and never
	 * causes a second delivery per event.
	 */
	public void addListener(BubbleEventListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Removing an absent listener does nothing. A listener removed during delivery still gets the
	 * current event, since that loop runs over a copy.
	 */
	public void removeListener(BubbleEventListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Delivers the queued events. Events fired during delivery are delivered by the same call.
	 */
	public void flush() {
		while (!queue.isEmpty()) {
			// Taking from index 0 keeps firing order. An event fired by a listener goes to the
			// tail and is reached by this same loop before flush() returns.
			final Event event = queue.remove(0);
			// The copy fixes who receives this event. Add and remove calls made by listeners take
			// effect from the next event on, and the for loop never sees the list change under it.
			for (BubbleEventListener listener : new ArrayList<BubbleEventListener>(listeners)) {
				event.deliver(listener);
			}
		}
	}

	@Override
	public void onBubbleShot(final int pScore) {
		queue.add(new Event() {
			void deliver(BubbleEventListener l) { l.onBubbleShot(pScore); }
		});
	}

	@Override
	public void onBubbleLaunched(final int pType, final float pAngle) {
		queue.add(new Event() {
			void deliver(BubbleEventListener l) { l.onBubbleLaunched(pType, pAngle); }
		});
	}

	@Override
	public void onBubbleStuck(final int pIndex, final int pRemaining) {
		queue.add(new Event() {
			void deliver(BubbleEventListener l) { l.onBubbleStuck(pIndex, pRemaining); }
		});
	}

	@Override
	public void onBubbleAttached(final int pIndex, final int pType, final int[] pPopped, final int[] pFallen, final int pTouchedIndex) {
		// pPopped and pFallen are captured by reference, not copied, so writes to those arrays
		// between firing and flush() are what every listener sees.
		queue.add(new Event() {
			void deliver(BubbleEventListener l) { l.onBubbleAttached(pIndex, pType, pPopped, pFallen, pTouchedIndex); }
		});
	}

	@Override
	public void onBubblesPopped(final int[] pBubbles) {
		queue.add(new Event() {
			void deliver(BubbleEventListener l) { l.onBubblesPopped(pBubbles); }
		});
	}

	@Override
	public void onBubblesFalling(final int[] pFallingBubbles, final boolean pWithDrop) {
		queue.add(new Event() {
			void deliver(BubbleEventListener l) { l.onBubblesFalling(pFallingBubbles, pWithDrop); }
		});
	}

	@Override
	public void onBubblesFell(final int[] pFallingBubbles, final float pAngle) {
		queue.add(new Event() {
			void deliver(BubbleEventListener l) { l.onBubblesFell(pFallingBubbles, pAngle); }
		});
	}

	@Override
	public void onBubbleChanged(final int pIndex, final int pNewType) {
		queue.add(new Event() {
			void deliver(BubbleEventListener l) { l.onBubbleChanged(pIndex, pNewType); }
		});
	}

	@Override
	public void onBubblesEliminated(final int[] pPopped) {
		queue.add(new Event() {
			void deliver(BubbleEventListener l) { l.onBubblesEliminated(pPopped); }
		});
	}

	@Override
	public void onBubblesShaken(final int[] pIndexArray, final boolean pFlag) {
		queue.add(new Event() {
			void deliver(BubbleEventListener l) { l.onBubblesShaken(pIndexArray, pFlag); }
		});
	}

	@Override
	public void onBubblesDropped(final int[] pDownBubbles, final float pStartY) {
		queue.add(new Event() {
			void deliver(BubbleEventListener l) { l.onBubblesDropped(pDownBubbles, pStartY); }
		});
	}

	@Override
	public void onTurnEnd() {
		queue.add(new Event() {
			void deliver(BubbleEventListener l) { l.onTurnEnd(); }
		});
	}

	/**
	 * Listener with every event left empty, for listeners that handle only a few of them.
	 */
	public static class BubbleEventAdapter implements BubbleEventListener {

		@Override
		public void onBubbleShot(int pScore) {
		}

		@Override
		public void onBubbleLaunched(int pType, float pAngle) {
		}

		@Override
		public void onBubbleStuck(int pIndex, int pRemaining) {
		}

		@Override
		public void onBubbleAttached(int pIndex, int pType, int[] pPopped, int[] pFallen, int pTouchedIndex) {
		}

		@Override
		public void onBubblesPopped(int[] pBubbles) {
		}

		@Override
		public void onBubblesFalling(int[] pFallingBubbles, boolean pWithDrop) {
		}

		@Override
		public void onBubblesFell(int[] pFallingBubbles, float pAngle) {
		}

		@Override
		public void onBubbleChanged(int pIndex, int pNewType) {
		}

		@Override
		public void onBubblesEliminated(int[] pPopped) {
		}

		@Override
		public void onBubblesShaken(int[] pIndexArray, boolean pFlag) {
		}

		@Override
		public void onBubblesDropped(int[] pDownBubbles, float pStartY) {
		}

		@Override
		public void onTurnEnd() {
		}
	}
}
