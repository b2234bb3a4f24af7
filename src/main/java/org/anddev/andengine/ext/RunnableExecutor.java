package org.anddev.andengine.ext;

/**
 * Executor for the task running!
 * 
 */
public interface RunnableExecutor {
	/**
	 * execute the task at some where!
	 * 
	 * @param r
	 */
	void execute(Runnable r);

	/**
	 * Runs the task inline on the calling thread, with no queueing.
	 */
	RunnableExecutor immediateExecutor = new RunnableExecutor() {

		public void execute(Runnable r) {
			r.run();
		}
	};
}
