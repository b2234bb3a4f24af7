// Stand-in for the AndEngine engine: a modifier that changes an item over time (obfuscated letters as the game calls them).
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	/** reset, so the modifier can run again */
	void c();

	/** addModifierListener (raw: the game registers listeners typed for several item types) */
	void a(IModifierListener pListener);

	/** Engine side: advance by the seconds given and apply to the item; returns the seconds used. */
	float update(float pSecondsElapsed, Object pItem);

	boolean isFinished();

	/** Marker; the callbacks are declared by entity.modifier.b. */
	interface IModifierListener<T> {
	}
}
