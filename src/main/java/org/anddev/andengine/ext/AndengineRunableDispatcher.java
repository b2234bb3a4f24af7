/*
 * Executes each Runnable by passing it to the engine's runOnUpdateThread rather than calling run()
 * directly.
 */
package org.anddev.andengine.ext;

import org.anddev.andengine.engine.Engine;

public class AndengineRunableDispatcher implements RunnableExecutor {
	private Engine engine = null;

	public AndengineRunableDispatcher(Engine pEngine) {
		engine = pEngine;
	}

	@Override
	public void execute(Runnable r) {
		engine.runOnUpdateThread(r);
	}

}
