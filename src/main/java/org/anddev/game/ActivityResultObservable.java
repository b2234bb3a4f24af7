package org.anddev.game;

/**
 * Held by GameApplication for the activity results; nothing adds a listener to it yet, so it has
 * no members of its own.
 */
class ActivityResultObservable {
}
