// Stand-in for the AndEngine engine: listener of an entity modifier (obfuscated IEntityModifierListener): a = finished, b = started.
// The engine calls the entity.a form; the defaults hand on to whichever spelling a listener overrides.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

@SuppressWarnings({ "rawtypes", "unchecked" })
public interface b extends IModifier.IModifierListener<org.anddev.andengine.entity.a> {
	/** finished */
	default void a(IModifier<org.anddev.andengine.entity.a> pModifier, org.anddev.andengine.entity.a pItem) {
		if (pItem instanceof IEntity) {
			final IModifier<IEntity> modifier = (IModifier) pModifier;
			a(modifier, (IEntity) pItem);
		} else {
			a((IModifier) pModifier, (Object) pItem);
		}
	}

	default void a(IModifier<IEntity> pModifier, IEntity pItem) {
		a((IModifier) pModifier, (Object) pItem);
	}

	default void a(IModifier pModifier, Object pItem) {
	}

	/** started */
	default void b(IModifier<org.anddev.andengine.entity.a> pModifier, org.anddev.andengine.entity.a pItem) {
		if (pItem instanceof IEntity) {
			final IModifier<IEntity> modifier = (IModifier) pModifier;
			b(modifier, (IEntity) pItem);
		} else {
			b((IModifier) pModifier, (Object) pItem);
		}
	}

	default void b(IModifier<IEntity> pModifier, IEntity pItem) {
		b((IModifier) pModifier, (Object) pItem);
	}

	default void b(IModifier pModifier, Object pItem) {
	}
}
