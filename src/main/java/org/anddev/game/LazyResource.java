/*
 * Defers a resource's loading to first use and guarantees that the loading runs at most once.
 */
package org.anddev.game;

/**
 * A resource whose loading is put off until it is first asked for. The loaders keep it in their
 * maps in place of the resource; the task loads the resource and puts it in the map in its place.
 */
class LazyResource {
	private final Runnable task;
	private boolean executed;

	LazyResource(Runnable task) {
		this.task = task;
	}

	/**
	 * Runs the loading task once; later calls do nothing.
	 */
	synchronized void execute() {
		if (!executed) {
			// The flag is set before the task runs. A task that throws is therefore not retried,
			// and a nested call from inside the task returns at once.
			executed = true;
			task.run();
		}
	}
}
