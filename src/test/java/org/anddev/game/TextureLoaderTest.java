/*
 * Checks TextureLoader's name registry: loading a directory registers every file, and every region
 * of a .sheet, under its bare file name. Lookups ignore any directory the caller gives and throw
 * on unknown names. Unloading one region of a sheet unloads the shared sheet texture until some
 * region of it is asked for again. A name registered before a sheet keeps its earlier region. The
 * helper builds loaders over the test application with an empty first array and a new
 * TextureManager each time.
 */
package org.anddev.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureLoaderTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private TextureLoader loader(String[] assetDirs, boolean[] lazy) {
		// Each call makes its own TextureManager, so no texture state carries from one test to
		// another.
		return new TextureLoader(new String[] {}, assetDirs, lazy, true, app, new TextureManager());
	}

	@Test
	public void loadRegistersEveryFileOfTheDirectoriesByFileName() {
		TextureLoader loader = loader(new String[] { "texture/loading" }, new boolean[] { true });
		loader.load();

		TextureRegion logo = loader.getTextureRegion("logo_cyvelix.png");
		assertEquals(300, logo.d());
		// A region of the sheet is found by its own name, whatever directory the caller gives.
		TextureRegion acorn = loader.getTextureRegion("some/dir/acorn.png");
		assertEquals(72, acorn.d());
		assertEquals(87, acorn.e());
		// The same object comes back for both spellings, so the directory part is dropped before
		// the lookup.
		assertSame(acorn, loader.getTextureRegion("acorn.png"));
		try {
			loader.getTextureRegion("missing.png");
			fail("an unknown name must throw");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void unloadingOneRegionOfASheetUnloadsTheSheetUntilItIsAskedForAgain() {
		TextureManager textureManager = new TextureManager();
		TextureLoader loader = new TextureLoader(new String[] {}, new String[] {}, new boolean[] {}, true, app,
				textureManager);
		loader.loadAssetFile("", "texture/loading/loading.sheet", false);
		// running.png and, below, bg_running.png are regions of the sheet just loaded, so both
		// share one texture.
		ITexture sheet = loader.getTextureRegion("running.png").h();

		// acorn.png is a different region of the same sheet, yet unloading it takes the whole
		// shared texture with it.
		loader.unloadRegion("acorn.png");
		// b() unloads and tells whether the texture was loaded.
		assertFalse(textureManager.b(sheet));

		// Asking for any region of the sheet reloads it and gives back the very same texture
		// object, not a new one.
		assertSame(sheet, loader.getTextureRegion("bg_running.png").h());
		assertTrue(textureManager.b(sheet));
	}

	@Test
	public void aSheetKeepsTheRegionOfANameRegisteredBeforeIt() {
		TextureLoader loader = loader(new String[] {}, new boolean[] {});
		// Registers the logo image under the name acorn.png before the sheet that also holds an
		// acorn.png region.
		loader.loadAssetFile("acorn.png", "texture/loading/logo_cyvelix.png", false);
		loader.loadAssetFile("", "texture/loading/loading.sheet", false);
		// The first test shows 300 for the logo, against 72 for the sheet's own acorn, so the
		// earlier registration survived the sheet.
		assertEquals(300, loader.getTextureRegion("acorn.png").d());
	}
}
