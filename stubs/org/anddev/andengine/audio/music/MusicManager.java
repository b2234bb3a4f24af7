// Stand-in for the AndEngine engine: keeps the music that was created.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {
	private final ArrayList<a> mMusics = new ArrayList<a>();

	synchronized void add(a pMusic) {
		mMusics.add(pMusic);
	}
}
