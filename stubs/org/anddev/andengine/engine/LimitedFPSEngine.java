// Stand-in for the AndEngine engine: an engine that ticks at most the given number of times per second.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	private final long mTickMillis;

	public LimitedFPSEngine(EngineOptions pEngineOptions, int pFramesPerSecond) {
		super(pEngineOptions);
		mTickMillis = Math.max(1, 1000 / pFramesPerSecond);
	}

	@Override
	protected long getTickMillis() {
		return mTickMillis;
	}
}
