// Stand-in for the AndEngine engine: the game interface (obfuscated IGameInterface) that the game activity implements.
package org.anddev.andengine.ui;

import org.anddev.andengine.engine.Engine;

public interface a {
	/** onLoadEngine */
	Engine a();

	/** onLoadResources */
	void b();

	/** onLoadScene and onLoadComplete */
	void f();
}
