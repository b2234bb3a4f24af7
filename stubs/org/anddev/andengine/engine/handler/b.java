// Stand-in for the AndEngine engine: update handler matcher (obfuscated IUpdateHandlerMatcher).
package org.anddev.andengine.engine.handler;

public interface b {
	boolean a(a pUpdateHandler);
}
