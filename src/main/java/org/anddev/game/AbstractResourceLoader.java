/*
 * Subclasses supply loadFile and loadAssetFile. load() only walks the configured directories and
 * calls them with each file's bare name and the matching lazy flag, so what loading means is left
 * to the subclass.
 */
package org.anddev.game;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.anddev.andengine.ext.AndLog;

/**
 * Base of the texture, sound and music loaders. load() lists every directory it was given and
 * hands each file to the subclass under its bare file name, which is the name lookups use.
 */
public abstract class AbstractResourceLoader {
	private final String[] fileDirs;
	private final String[] assetDirs;
	/**
	 * One flag per asset directory: true puts off loading its files until first asked for.
	 */
	private final boolean[] assetDirLazy;
	/**
	 * The same flag for every file of the file system directories.
	 */
	private final boolean fileLazy;
	protected Context context;

	public AbstractResourceLoader(String[] fileDirs, String[] assetDirs, boolean[] assetDirLazy,
			boolean fileLazy, Context context) {
		this.fileDirs = fileDirs;
		this.assetDirs = assetDirs;
		this.assetDirLazy = assetDirLazy;
		this.fileLazy = fileLazy;
		this.context = context;
	}

	protected abstract void loadFile(String name, File file, boolean lazy);

	public abstract void loadAssetFile(String name, String assetPath, boolean lazy);

	/**
	 * File system directories first, then the asset directories, each in the order given.
	 */
	public void load() {
		for (String dir : fileDirs) {
			File[] files = new File(dir).listFiles();
			// listFiles gives null for a missing path or a non-directory, so such a file directory
			// is logged and skipped.
			if (files == null) {
				AndLog.warning("AbstractResourceLoader", "can not list directory " + dir);
				continue;
			}
			for (File file : files) {
				// Subdirectories are passed over; there is no recursion.
				if (file.isFile()) {
					loadFile(file.getName(), file, fileLazy);
				}
			}
		}
		for (int i = 0; i < assetDirs.length; i++) {
			String[] names;
			try {
				names = context.getAssets().list(assetDirs[i]);
			} catch (IOException e) {
				// Asset directories, unlike file directories, must be listable: a failure here
				// stops load() with a RuntimeException.
				throw new RuntimeException("can not list asset directory " + assetDirs[i], e);
			}
			for (String name : names) {
				// assetDirLazy is read at the same index as assetDirs, so it must be at least as
				// long.
				loadAssetFile(name, assetDirs[i] + "/" + name, assetDirLazy[i]);
			}
		}
	}
}
