// Stand-in for the AndEngine engine: the deobfuscated update handler, bridged to handler.a.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler extends a {
	void onUpdate(float pSecondsElapsed);

	void reset();

	@Override
	default void c_(float pSecondsElapsed) {
		onUpdate(pSecondsElapsed);
	}

	@Override
	default void l_() {
		reset();
	}

	interface IUpdateHandlerMatcher extends b {
		boolean matches(IUpdateHandler pUpdateHandler);

		@Override
		default boolean a(a pUpdateHandler) {
			return pUpdateHandler instanceof IUpdateHandler && matches((IUpdateHandler) pUpdateHandler);
		}
	}
}
