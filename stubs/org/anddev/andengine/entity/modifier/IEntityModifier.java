// Stand-in for the AndEngine engine: the entity modifier under its plain name.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

public interface IEntityModifier extends a {
	interface IEntityModifierListener extends b {
		void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem);

		void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem);

		@Override
		default void a(IModifier<IEntity> pModifier, IEntity pItem) {
			onModifierFinished(pModifier, pItem);
		}

		@Override
		default void b(IModifier<IEntity> pModifier, IEntity pItem) {
			onModifierStarted(pModifier, pItem);
		}
	}
}
