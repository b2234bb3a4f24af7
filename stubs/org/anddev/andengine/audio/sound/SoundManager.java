// Stand-in for the AndEngine engine: the sound manager the factory is handed.
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
