// Stand-in for the AndEngine texture-packer extension: parses a texture-packer .sheet (XML) from the assets.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import android.content.Context;

import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;

public class TexturePackLoader {
	private String mAssetBasePath = "";

	public TexturePackLoader(Context pContext) {
	}

	/** setAssetBasePath */
	public void a(String pAssetBasePath) {
		mAssetBasePath = pAssetBasePath;
	}

	/** loadFromAsset: the sheet's regions on a texture the size of its image. */
	public TexturePack a(Context pContext, String pAssetPath) throws TexturePackParseException {
		try {
			final InputStream in = pContext.getAssets().open(mAssetBasePath + pAssetPath);
			try {
				final SheetHandler handler = new SheetHandler(pContext);
				SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
				return new TexturePack(handler.mTexture, handler.mLibrary);
			} finally {
				in.close();
			}
		} catch (final Exception e) {
			throw new TexturePackParseException("Could not parse " + mAssetBasePath + pAssetPath, e);
		}
	}

	private class SheetHandler extends DefaultHandler {
		private final Context mSheetContext;
		private BitmapTextureAtlas mTexture;
		private final TexturePackTextureRegionLibrary mLibrary = new TexturePackTextureRegionLibrary();

		SheetHandler(Context pContext) {
			mSheetContext = pContext;
		}

		@Override
		public void startElement(String pUri, String pLocalName, String pQualifiedName, Attributes pAttributes)
				throws SAXException {
			if (pQualifiedName.equals("texture")) {
				final AssetBitmapTextureAtlasSource source = new AssetBitmapTextureAtlasSource(mSheetContext,
						mAssetBasePath + pAttributes.getValue("file"));
				// Only the file attribute of the texture element is read here, giving an atlas
				// with default options; AndEngine's parser also reads the texture's filter, wrap
				// and pixel format attributes.
				mTexture = new BitmapTextureAtlas(source.a(), source.b());
			} else if (pQualifiedName.equals("textureregion")) {
				if (mTexture == null) {
					throw new SAXException("<textureregion> outside <texture>");
				}
				// Each region here keeps only its position, size and src; AndEngine's parser also
				// reads a region's id and its rotated and trimmed flags.
				mLibrary.put(new TexturePackerTextureRegion(mTexture, integer(pAttributes, "x"),
						integer(pAttributes, "y"), integer(pAttributes, "width"), integer(pAttributes, "height"),
						pAttributes.getValue("src")));
			} else {
				throw new SAXException("Unexpected element: '" + pQualifiedName + "'.");
			}
		}
	}

	private static int integer(Attributes pAttributes, String pName) throws SAXException {
		final String value = pAttributes.getValue(pName);
		if (value == null) {
			throw new SAXException("Missing attribute '" + pName + "'.");
		}
		return Integer.parseInt(value);
	}
}
