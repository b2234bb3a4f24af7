// Stand-in for the AndEngine engine: an entity modifier (obfuscated IEntityModifier).
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.IModifier;

public interface a extends IModifier<org.anddev.andengine.entity.a> {
}
