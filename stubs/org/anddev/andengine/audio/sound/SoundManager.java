// Stand-in for the AndEngine engine: keeps the sounds that were created.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {
	private final ArrayList<a> mSounds = new ArrayList<a>();

	synchronized void add(a pSound) {
		mSounds.add(pSound);
	}
}
