// Stand-in for the AndEngine engine: picks entity modifiers to unregister (obfuscated IEntityModifierMatcher).
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.IModifier;

public interface c {
	boolean a(IModifier pModifier);
}
