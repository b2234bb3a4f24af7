/*
 * Checks that a SoundLoader given the lazy "sound" asset directory first holds a LazyResource
 * placeholder for each file, keyed by its bare file name, and that the first getSound swaps the
 * loaded sound into that slot.
 */
package org.anddev.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.audio.sound.SoundManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundLoaderTest {

	@Test
	public void aLazyDirectoryLoadsEachSoundOnFirstUse() {
		SoundLoader loader = new SoundLoader(new String[] {}, new String[] { "sound" }, new boolean[] { true }, true,
				RuntimeEnvironment.getApplication(), new SoundManager());
		loader.load();
		assertTrue(loader.sounds.get("bee_loop.ogg") instanceof LazyResource);

		org.anddev.andengine.audio.sound.a sound = loader.getSound("sound/bee_loop.ogg");
		assertNotNull(sound);
		// The placeholder was replaced in the map, so later lookups, with or without the
		// directory, give this same object.
		assertSame(sound, loader.sounds.get("bee_loop.ogg"));
		assertSame(sound, loader.getSound("bee_loop.ogg"));
	}
}
