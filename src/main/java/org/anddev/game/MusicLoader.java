/*
 * Keeps music objects in a map keyed by item name, loaded from .ogg files or assets, and plays,
 * pauses, rewinds and replays them by name. Every lookup goes through getMusic, which trims a path
 * to its last segment and resolves a LazyResource entry before returning it. A musicEnabled flag,
 * cleared by loadAssets and set by loadFiles, gates only playMusic, so pausing and seeking work
 * regardless.
 */
package org.anddev.game;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.music.a;
import org.anddev.andengine.ext.AndLog;

public class MusicLoader extends AbstractResourceLoader {
	private HashMap musics = new HashMap();

	private boolean musicEnabled = true;

	private MusicManager musicManager;
	private final String logTag = "MusicLoader";

	public MusicLoader(String[] baseAddresses, String[] paths, boolean[] needs,
			boolean filesystem, Context context, MusicManager manager) {
		super(baseAddresses, paths, needs, filesystem, context);
		this.musicManager = manager;
	}

	/**
	 * Keys are last path segments. In "bgm/title.ogg" the last slash is at index 3, so the name is
	 * "title.ogg", and without a slash the whole string is used. Returns null when there is no
	 * entry, so stored item names must match that segment.
	 */
	public a getMusic(String string) {
		int dot = string.lastIndexOf("/");
		if (dot > -1) {
			dot = dot + 1;
		} else {
			dot = 0;
		}
		final String musicName = string.substring(dot, string.length());
		a result;

		Object res = musics.get(musicName);
		if (res instanceof LazyResource) {
			final LazyResource laz = (LazyResource) res;
			// The map is read again after execute(), so the entry as it stands at that moment is
			// returned.
			laz.execute();
			result = (a) musics.get(musicName);
		} else {
			result = (a) musics.get(musicName);

		}
		return result;
	}

	public void seekMusic(String musicName, int msec) {
		a music = getMusic(musicName);
		// For an unknown name getMusic returns null, and this line fails with a
		// NullPointerException rather than playMusic's RuntimeException naming the music.
		music.d().seekTo(msec);
	}

	@Override
	protected void loadFile(String itemName, File file, boolean lazy) {
		final String absolutePath = file.getAbsolutePath();
		// The lazy flag is not consulted here: music is created and stored at once, and files not
		// ending in .ogg are ignored.
		if (absolutePath.endsWith(".ogg")) {
			try {
				final a music = MusicFactory.a(musicManager,
						file);
				musics.put(itemName, music);
			} catch (IOException e) {
				AndLog.b(logTag, "doLoadFromFile Exception");
				e.printStackTrace();
			}
		}
	}

	@Override
	public void loadAssetFile(final String itemName, final String path,
			boolean lazy) {
		if (path.endsWith(".ogg")) {
			try {
				final a music = MusicFactory.a(musicManager,
						context, path);
				musics.put(itemName, music);
				// The listener returns true so the player treats the error as handled. The warning
				// is logged only when debug is on.
				music.d().setOnErrorListener(
						new MediaPlayer.OnErrorListener() {

							@Override
							public boolean onError(MediaPlayer mPlayer,
									int what, int extra) {
								if (AndLog.debugEnabled) {
									AndLog.warning(logTag, "Music " + path
											+ " is on error! what=" + what
											+ ",extra=" + extra);
								}
								return true;
							}
						});
				AndLog.b(logTag, "load music from assets " + path);
			} catch (IOException e) {
				// On failure nothing is stored, so later lookups of this item return null.
				AndLog.b(logTag, "doLoadFromAssets musicLoad Exception");
				e.printStackTrace();
			}
		}
	}

	public void playMusic(String musicName, boolean loop) {
		// When music is disabled, the call returns quietly instead of failing.
		if (!musicEnabled) {
			if (AndLog.debugEnabled) {
				AndLog.b(logTag, "music is switched off!Do not play music!"
						+ "name=" + musicName + ",pLoop=" + loop);
			}
			return;
		}
		if (AndLog.debugEnabled) {
			AndLog.b(logTag, "play music " + musicName + ", loop is " + loop);
		}
		a music = getMusic(musicName);
		if (music == null) {
			throw new RuntimeException("Can NOT find music file " + musicName);
		}
		music.f();
		music.a(loop);
	}

	public void play(String musicName, boolean loop) {
		playMusic(musicName, loop);
	}

	public void loadFiles() {
		musicEnabled = true;
	}

	public void pauseMusic(String musicName) {
		a music = getMusic(musicName);
		if (music.d().isPlaying()) {
			music.g();
			if (AndLog.debugEnabled) {
				AndLog.b(logTag, "pause music " + musicName);
			}
		} else {
			if (AndLog.debugEnabled) {
				AndLog.b(logTag, "music " + musicName
						+ " is not playing.Do not need pausing!");
			}
		}

	}

	public void pause(String musicName) {
		pauseMusic(musicName);
	}

	/**
	 * Pauses the music and rewinds it, so the next playMusic starts it from the beginning.
	 */
	public void stopMusic(String musicName) {
		pauseMusic(musicName);
		seekMusic(musicName, 0);
	}

	public void replayMusic(String musicName, boolean repeat) {
		if (AndLog.debugEnabled) {
			AndLog.b(logTag, "replay music " + musicName);
		}
		// The rewind happens before playMusic, so with music disabled the position is still reset
		// even though nothing plays.
		seekMusic(musicName, 0);
		playMusic(musicName, repeat);
	}

	public void loadAssets() {
		// Besides disabling playback, this pauses whatever is playing. loadFiles re-enables
		// playback but does not resume it.
		musicEnabled = false;
		pauseAllMusic();
	}

	public void pauseAllMusic() {
		// Each entry is cast straight to the music type; the loaders in this class only ever store
		// that type.
		for (String key : (Set<String>) musics.keySet()) {
			a music = (a) musics.get(key);
			if (music.c()) {
				if (AndLog.debugEnabled) {
					AndLog.b(logTag, "pause music " + key);
				}
				music.g();
			}
		}
	}

}
