// Stand-in for the AndEngine engine: the deobfuscated timer callback, bridged to timer.a.
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback extends a {
	void onTimePassed(TimerHandler pTimerHandler);

	@Override
	default void a(TimerHandler pTimerHandler) {
		onTimePassed(pTimerHandler);
	}
}
