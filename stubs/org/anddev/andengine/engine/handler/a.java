// Stand-in for the AndEngine engine: update handler (obfuscated IUpdateHandler).
package org.anddev.andengine.engine.handler;

public interface a {
	void c_(float pSecondsElapsed);

	void l_();
}
