/*
 * Keeps named texture regions built from single PNG or JPG assets or from sprite sheet files,
 * loading each at registration or on first demand. loadAssetFile picks the kind by suffix and
 * registers a LoadTask in loaders under each region name. getTextureRegion looks the name up in
 * regions and, on a miss, runs that task, which fills regions itself. One sheet task serves all
 * the sub-region names it claims, so forcing any one of them loads the whole sheet, and
 * unloadRegion drops every name the task reports. bitmapFormats lets a caller choose an image's
 * format before its task runs.
 */
package org.anddev.game;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.game.util.TextureUtil;

/**
 * Loads texture regions from asset images and texture packer sprite sheets.
 */
public class TextureLoader extends AbstractResourceLoader {
	/**
	 * Static switch shared by every loader; debug messages print only when both it and
	 * AndLog.debugEnabled are true.
	 */
	public static boolean loggingEnabled = true;
	/**
	 * all loaded texture regions(already load )
	 */
	Map regions = new ConcurrentHashMap(128);
	/**
	 * all texture regions(maybe already load or not )
	 */
	private Map loaders = new ConcurrentHashMap(128);
	/**
	 * Maps an image id to the format its task uses; it is read only when the task runs, so it must
	 * be set before then, and the key must equal the id given to loadAssetFile.
	 */
	Map bitmapFormats = new ConcurrentHashMap(10);
	final TextureManager textureManager;
	/**
	 * Created once per loader and reused; loadSheet hands it a new directory before every sheet.
	 */
	private TexturePackLoader texturePackLoader;

	public TextureLoader(String[] paths, String[] suffix, boolean[] isAssets,
			boolean canForceLoad, Context context, TextureManager textureManager) {
		super(paths, suffix, isAssets, canForceLoad, context);
		this.textureManager = textureManager;

		texturePackLoader = new TexturePackLoader(context);
	}

	/**
	 * Strips everything up to the last slash, e.g. 'gfx/bg.png' becomes 'bg.png' and 'bg' stays
	 * 'bg', then returns the cached region; with force it runs the registered task on a miss and
	 * rereads the map, throwing when no task exists, and without force it never loads and may
	 * return null.
	 */
	private synchronized TextureRegion getRegion(String regionPath,
			boolean force) {
		int dirIndex = regionPath.lastIndexOf("/");
		if (dirIndex > -1) {
			dirIndex++;
		} else {
			dirIndex = 0;
		}
		String regionName = regionPath.substring(dirIndex, regionPath.length());
		TextureRegion region = (TextureRegion) regions.get(regionName);
		if (region == null) {
			if (force) {
				LoadTask task = (LoadTask) loaders.get(regionName);
				if (task == null) {
					throw new RuntimeException(
							"Cannot find texture region . name=" + regionName);
				}
				// For a sheet this loads all of its claimed sub-regions, not only the requested
				// name.
				task.load();
				region = (TextureRegion) regions.get(regionName);
			}
		}

		return region;
	}

	/**
	 * Registers one task for one image under regionName; a later call with the same id replaces
	 * the earlier task in loaders.
	 */
	private synchronized void loadImage(String regionName, String path,
			boolean delayLoad) {
		LoadTask task = new LoadTask() {
			private final String name = regionName;
			private final String assetPath = path;
			// Lists only its own name, so unloading this image removes just this region.
			private String[] regionNames = new String[] { name };

			public void load() {
				// Locks the task rather than the loader; it does not check regions first, so each
				// call builds a fresh region and replaces the map entry.
				synchronized (this) {
					org.anddev.andengine.opengl.texture.bitmap.a format = (org.anddev.andengine.opengl.texture.bitmap.a) bitmapFormats
							.get(name);
					// With no format set for this id, the image uses RGBA_8888.
					if (format == null) {
						format = org.anddev.andengine.opengl.texture.bitmap.a.RGBA_8888;
					}

					if (AndLog.debugEnabled && loggingEnabled) {
						AndLog.b("TextureLoader", "load png texture "
								+ name + ", bitmaptexture format is " + format);
					}
					TextureRegion region = TextureUtil.createFromAsset(
							textureManager, context, assetPath, format);
					regions.put(name, region);
				}
			}

			public String[] getRegionNames() {
				return regionNames;
			}
		};
		loaders.put(regionName, task);
		if (!delayLoad) {
			task.load();
		}
	}

	/**
	 * load <code>texturePath</code>
	 * 
	 * @param texturePath
	 * @param delayLoad
	 *            if false, load immediately
	 */
	private synchronized void loadSheet(String texturePath, boolean delayLoad) {
		// texturePath must contain a slash: 'gfx/ui.sheet' splits into 'gfx' and 'ui.sheet', while
		// a path with none makes substring(0, -1) throw.
		String path = texturePath.substring(0, texturePath.lastIndexOf("/"));
		String textureName = texturePath.substring(texturePath
				.lastIndexOf("/") + 1);
		// The directory gets its trailing slash back, e.g. 'gfx/', before the sheet file itself is
		// read.
		texturePackLoader.a(path + "/");
		TexturePack texturePack;
		try {
			texturePack = texturePackLoader
					.a(context, textureName);

			// One task serves every sub-region name this sheet newly claims.
			final LoadTask task = new LoadTask() {
				public void load() {
					synchronized (this) {
						if (AndLog.debugEnabled && loggingEnabled) {
							AndLog.b("TextureLoader", "load sprite sheet "
									+ texturePath);
						}
						textureManager.a(texturePack.a());
						// 将texturepacker中的子纹理单独一个一个地放入资源集中
						for (TexturePackerTextureRegion texturePackTextureRegion : (Collection<TexturePackerTextureRegion>) texturePack
								.b().a()) {

							if (AndLog.debugEnabled && loggingEnabled) {
								AndLog.b("TextureLoader",
										"load "
												+ texturePackTextureRegion
														.b()
												+ " in sprite sheet!");
							}
							// Sub-regions are keyed by their names inside the sheet, not by the
							// sheet path. A name registered to another task keeps that task's region.
							if (loaders.get(texturePackTextureRegion.b()) == this) {
								regions.put(texturePackTextureRegion.b(),
										texturePackTextureRegion);
							}
						}
					}
				}

				public String[] getRegionNames() {
					return regionNames;
				}

				private final String[] regionNames;

				{
					// The initializer runs when the task is created, before the loop below
					// registers names, so it captures exactly the sub-region names no earlier task
					// owns.
					List names = new ArrayList();

					for (TexturePackerTextureRegion texturePackTextureRegion : (Collection<TexturePackerTextureRegion>) texturePack
							.b().a()) {
						if (loaders.get(texturePackTextureRegion.b()) == null) {
							names.add(texturePackTextureRegion.b());
						}
					}
					regionNames = (String[]) names.toArray(new String[names
							.size()]);
				}
			};
			// Claims each unowned sub-region name for this task; a name already registered, by an
			// image or another sheet, keeps its first owner and is only logged.
			for (TexturePackerTextureRegion texturePackTextureRegion : (Collection<TexturePackerTextureRegion>) texturePack
					.b().a()) {
				if (loaders.get(texturePackTextureRegion.b()) == null) {
					loaders.put(texturePackTextureRegion.b(), task);
				} else {
					if (AndLog.debugEnabled && loggingEnabled) {
						AndLog.b("TextureLoader", "texture region "
								+ texturePackTextureRegion.b()
								+ " allready exsit.Not load again!");
					}
				}
			}
			// When delayed, the first forced lookup of any claimed name loads the whole sheet.
			if (!delayLoad) {
				task.load();
			}
		} catch (TexturePackParseException e) {
			// The parse error is printed and replaced by an unchecked exception that carries only
			// the sheet path, not the cause.
			e.printStackTrace();
			throw new RuntimeException(
					"load sprite sheet exception!sheet name = " + texturePath);
		}
	}

	/**
	 * set format to a bitmaptexture when loaded
	 * 
	 * @param path
	 * @param format
	 * @return the previous format for this path, or null
	 */
	public org.anddev.andengine.opengl.texture.bitmap.a setBitmapFormat(String path,
			org.anddev.andengine.opengl.texture.bitmap.a format) {

		if (AndLog.debugEnabled && loggingEnabled) {
			AndLog.b("TextureLoader", "set bitmap format id=" + path
					+ ", format=" + format);
		}

		// Returns the previous format for this id or null; a null format makes
		// ConcurrentHashMap.put throw NullPointerException.
		return (org.anddev.andengine.opengl.texture.bitmap.a) bitmapFormats.put(path, format);
	}

	/**
	 * Always forces loading, so it throws RuntimeException when the stripped name has no
	 * registered task.
	 */
	public synchronized TextureRegion getTextureRegion(String name) {
		return getRegion(name, true);
	}

	public TiledTextureRegion getTiledTextureRegion(String name, int rows,
			int cols) {
		// Forces the base region to load, then copies five values from it, together with rows and
		// cols, into a new TiledTextureRegion; the cached base region is not replaced.
		TextureRegion region = getTextureRegion(name);
		return new TiledTextureRegion(region.h(), region
				.f(), region.g(), region.d(), region.e(),
				rows, cols);
	}

	/**
	 * Only asset loading is supported; file requests are logged as errors and nothing is
	 * registered.
	 */
	@Override
	public void loadFile(String id, File file, boolean delayLoad) {
		AndLog.error("TextureLoader",
				"Load  from file is not supported! file=" + file);
	}

	@Override
	public void loadAssetFile(String id, String path, boolean delayLoad) {
		// Suffix matching is case sensitive and other suffixes are ignored silently; sheets
		// disregard id because their region names come from the sheet itself.
		if (path.endsWith(".png") || path.endsWith(".jpg")) {
			loadImage(id, path, delayLoad);
		} else if (path.endsWith(".sheet")) {
			loadSheet(path, delayLoad);
		}
	}

	public void unloadTexture(String regionPath) {
		unloadRegion(regionPath);
	}

	/**
	 * Needs a task registered under exactly regionPath, since this check does not strip
	 * directories, and throws otherwise.
	 */
	public synchronized void unloadRegion(String regionPath) {
		if (loaders.get(regionPath) == null) {
			throw new RuntimeException("texture region " + regionPath
					+ " is not exist!");
		}
		// Looked up without force so that unloading never triggers a load.
		TextureRegion tr = getRegion(regionPath, false);
		if (tr != null) {
			if (AndLog.debugEnabled && loggingEnabled) {
				AndLog.b("TextureLoader", "unload texture region "
						+ regionPath);
			}

			LoadTask loadTask = (LoadTask) loaders.get(regionPath);
			ITexture texture = tr.h();
			textureManager.b(texture);
			// Removes every name the task reports, so unloading one sheet sub-region drops all its
			// siblings; loaders keeps the task, so a later getTextureRegion loads it again.
			for (String name : loadTask.getRegionNames()) {
				if (AndLog.debugEnabled && loggingEnabled) {
					AndLog.b("TextureLoader", "remove texture region : "
							+ name);
				}
				regions.remove(name);
			}
		} else {
			// Nothing is loaded under this name, so only a message is logged.
			if (AndLog.debugEnabled && loggingEnabled) {
				AndLog.b("TextureLoader", "unload texture region "
						+ regionPath
						+ ", but this texture region is not loaded!");
			}
		}

	}

}
