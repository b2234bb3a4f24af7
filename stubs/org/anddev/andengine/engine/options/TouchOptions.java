// Stand-in for the AndEngine engine: touch options.
package org.anddev.andengine.engine.options;

public class TouchOptions {
	private boolean mRunOnUpdateThread;

	/** setRunOnUpdateThread: touches are queued and handed to the scene on the next update tick. */
	public TouchOptions a(boolean pRunOnUpdateThread) {
		mRunOnUpdateThread = pRunOnUpdateThread;
		return this;
	}

	public boolean isRunOnUpdateThread() {
		return mRunOnUpdateThread;
	}
}
