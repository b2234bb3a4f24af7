/*
 * Loads .ogg sounds into a map, either at once or as LazyResource placeholders, and plays or stops
 * them by name. Play and stop requests are checked under the loader's lock and then queued to a
 * single worker thread, which runs them in submission order, so callers do not wait for playback.
 * playCounts suppresses repeated looped plays of one name, and lastPlayTimes, written by the
 * worker, lets playSoundAfterInterval throttle one-shot plays. loadAssets disables playing and
 * stops sounds, and loadFiles re-enables playing.
 */
package org.anddev.game;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.audio.sound.a;
import org.anddev.andengine.ext.AndLog;

public class SoundLoader extends AbstractResourceLoader {
	HashMap sounds = new HashMap();
	HashMap lastPlayTimes = new HashMap();
	/**
	 * 循环播放sound的次数，用于防止sound的重复播放
	 */
	private HashMap playCounts = new HashMap();
	/**
	 * With one worker thread, a stop queued after a play runs after it, and lazy loads triggered
	 * by getSound inside queued tasks happen on this thread.
	 */
	private Executor executor = Executors.newFixedThreadPool(1);
	private boolean soundEnabled = true;

	SoundManager soundManager;

	public SoundLoader(String[] baseAddresses, String[] paths, boolean[] needs,
			boolean filesystem, Context context, SoundManager manager) {
		super(baseAddresses, paths, needs, filesystem, context);
		this.soundManager = manager;
	}

	public a getSound(String filename) {
		int dot = filename.lastIndexOf("/");
		if (dot > -1) {
			dot = dot + 1;
		} else {
			dot = 0;
		}

		// "sfx/hit.ogg" is looked up as "hit.ogg", and a name with no slash is used whole.
		final String soundName = filename.substring(dot, filename.length());
		a result;

		Object res = sounds.get(soundName);
		if (res instanceof LazyResource) {
			final LazyResource laz = (LazyResource) res;
			laz.execute();
			result = (a) sounds.get(soundName);
		} else {
			result = (a) sounds.get(soundName);

		}

		return result;
	}

	public synchronized void playSoundLooped(final String name, final int count) {
		if (!soundEnabled) {
			return;
		}
		// Only looped requests (count -1) are counted. The first sees 0, stores 1 and plays; a
		// second sees 1, stores 2 and returns. This continues until stopSound resets the count to
		// 0.
		if (count == -1) {
			Integer playCount = (Integer) playCounts.get(name);
			if (playCount == null) {
				playCount = 0;
			}
			playCounts.put(name, playCount + 1);
			if (playCount > 0) {
				if (AndLog.debugEnabled) {
					AndLog.b(
							"SoundLoader",
							"this sound is allready playing!Do not play again!"
									+ "sound name is " + name
									+ ",current play count="
									+ playCounts.get(name));
				}
				return;
			}
		}
		executor.execute(new Runnable() {
			public void run() {
				a sound = getSound(name);
				if (sound == null) {
					// Thrown on the worker thread, so the caller that queued the play never sees
					// it.
					throw new RuntimeException("Sound not found!name is "
							+ name);
				}
				if (AndLog.debugEnabled) {
					AndLog.b("SoundLoader", "play sound soundName= " + name
							+ ",loopCount=" + count + ",sound=" + sound);
				}
				if (count == -1) {
					sound.a(true);
				} else {
					sound.a(count);
				}
				sound.d();
				// Under the loader's lock, as playSoundAfterInterval reads it.
				synchronized (SoundLoader.this) {
					lastPlayTimes.put(name, System.currentTimeMillis());
				}
			}
		});

	}

	public synchronized void playSoundAfterInterval(String name,
			long intervalMillis) {
		final Long lastTime = (Long) lastPlayTimes.get(name);
		// The interval is measured from when the worker recorded the last start, and it must be
		// strictly exceeded. With the last start at 1000 ms and an interval of 200, a call at 1150
		// is skipped and a call at 1250 plays. Calls made before any start is recorded all pass.
		if (lastTime == null
				|| ((System.currentTimeMillis() - lastTime) > intervalMillis)) {
			playSoundOnce(name);
		}
	}

	@Override
	protected void loadFile(final String name, final File file, boolean lazy) {
		final String absolutePath = file.getAbsolutePath();
		if (absolutePath.endsWith(".ogg")) {
			Runnable taskrunnable = new Runnable() {
				@Override
				public void run() {
					try {
						// lets the IOException handler below compile
						if (false) {
							throw (IOException) null;
						}
						final a sound = SoundFactory.a(
								soundManager, absolutePath);
						sounds.put(name, sound);
					} catch (IOException e) {
						AndLog.b("SoundLoader", "doLoadFromFile soundLoad Exception");
						e.printStackTrace();
					}
				}
			};
			// A lazy load stores a placeholder whose task runs on the first getSound. Otherwise
			// the sound is created now, on the caller's thread.
			if (lazy) {
				sounds.put(name, new LazyResource(taskrunnable));
			} else {
				taskrunnable.run();
			}

		}
	}

	@Override
	public void loadAssetFile(final String itemName, final String path,
			boolean lazy) {
		if (path.endsWith(".ogg")) {
			Runnable taskrunnable = new Runnable() {
				@Override
				public void run() {
					try {
						a sound = SoundFactory.a(
								soundManager, context, path);
						sounds.put(itemName, sound);
					} catch (IOException e) {
						AndLog.b("SoundLoader", "doLoadFromAssets Exception");
						e.printStackTrace();
					}
				}
			};
			if (lazy) {
				sounds.put(itemName, new LazyResource(taskrunnable));
			} else {
				taskrunnable.run();
			}

		}
	}

	public synchronized void playSound(String name, boolean loop) {
		if (loop) {
			// Looping maps to count -1 for the duplicate check, and a single play uses count 0.
			playSoundLooped(name, -1);
		} else {
			playSoundLooped(name, 0);
		}
	}

	public void loadFiles() {
		soundEnabled = true;
	}

	public synchronized void playSoundOnce(String name) {
		playSoundLooped(name, 0);
	}

	public void playSound(String name) {
		playSoundOnce(name);
	}

	public void play(String name) {
		playSoundOnce(name);
	}

	public void b(String name) {
		playSoundOnce(name);
	}

	public void loadAssets() {
		soundEnabled = false;
		stopAllSounds();
	}

	public synchronized void stopSound(final String name) {
		// The count is reset before the stop is queued, so the next looped request plays again
		// even while the stop is still pending.
		playCounts.put(name, 0);
		executor.execute(new Runnable() {
			public void run() {
				final a sound = getSound(name);
				if (sound == null) {
					throw new RuntimeException("Sound not found!name is "
							+ name);
				}
				if (AndLog.debugEnabled) {
					AndLog.b("SoundLoader", "stop sound soundName= " + name
							+ ",sound=" + sound);
				}
				sound.e();
			}
		});
	}

	public synchronized void stopAllSounds() {
		// Only names in playCounts are stopped, meaning those played looped or stopped before;
		// sounds only ever played with other counts are skipped. stopSound's put replaces an
		// existing key, so the iteration is not disturbed, and stopSound re-enters the same lock.
		final Iterator it = playCounts.keySet().iterator();
		while (it.hasNext()) {
			final String name = (String) it.next();
			stopSound(name);
		}
	}
}
