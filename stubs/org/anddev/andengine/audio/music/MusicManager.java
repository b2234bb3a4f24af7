// Stand-in for the AndEngine engine: the music manager the factory is handed.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
