// Stand-in for the AndEngine engine: timer callback (obfuscated ITimerCallback).
package org.anddev.andengine.engine.handler.timer;

public interface a {
	/** onTimePassed */
	void a(TimerHandler pTimerHandler);
}
