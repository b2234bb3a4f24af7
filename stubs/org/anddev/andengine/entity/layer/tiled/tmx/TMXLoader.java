// Stand-in for the AndEngine engine: reads a TMX map (XML) from the assets: the map's tilesets (firstgid, name, image source,
// whose image goes to the TextureManager) and its object groups with their objects (name, x, y,
// gid, properties). Layers are not read.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.util.MathUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import android.content.Context;

public class TMXLoader {
	private final TextureManager mTextureManager;
	private final TextureOptions mTextureOptions;

	public TMXLoader(Context pContext, TextureManager pTextureManager, TextureOptions pTextureOptions) {
		mTextureManager = pTextureManager;
		mTextureOptions = pTextureOptions;
	}

	/** loadFromAsset */
	public c a(Context pContext, String pAssetPath) throws TMXLoadException {
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			final Element map;
			try {
				final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				// A DOCTYPE's DTD is not fetched.
				builder.setEntityResolver((pPublicId, pSystemId) -> new InputSource(new StringReader("")));
				map = builder.parse(in).getDocumentElement();
			} finally {
				in.close();
			}
			final int slash = pAssetPath.lastIndexOf('/');
			final String basePath = slash < 0 ? "" : pAssetPath.substring(0, slash + 1);
			final c tmxMap = new c();
			// A tileset kept in an external TSX file is not followed here: it loads no image and
			// has no name, while AndEngine's loader reads the TSX file.
			for (Element tileSet : children(map, "tileset")) {
				final Element image = first(tileSet, "image");
				if (image != null) {
					loadImage(pContext, basePath + image.getAttribute("source"));
				}
				tmxMap.d().add(new TMXTileSet(Integer.parseInt(tileSet.getAttribute("firstgid")), tileSet.getAttribute("name")));
			}
			java.util.Collections.sort(tmxMap.d(), (pA, pB) -> Integer.compare(pA.a(), pB.a()));
			// Object group names, sizes and properties are not read here, though AndEngine's
			// TMXObjectGroup holds them.
			for (Element group : children(map, "objectgroup")) {
				final TMXObjectGroup objectGroup = new TMXObjectGroup();
				for (Element object : children(group, "object")) {
					final String gid = object.getAttribute("gid");
					final TMXObject tmxObject = new TMXObject(object.getAttribute("name"),
							Float.parseFloat(object.getAttribute("x")), Float.parseFloat(object.getAttribute("y")),
							gid.isEmpty() ? 0 : Integer.parseInt(gid));
					final Element properties = first(object, "properties");
					if (properties != null) {
						for (Element property : children(properties, "property")) {
							tmxObject.e().add(new TMXProperty(property.getAttribute("name"), property.getAttribute("value")));
						}
					}
					objectGroup.a().add(tmxObject);
				}
				tmxMap.f().add(objectGroup);
			}
			return tmxMap;
		} catch (Exception e) {
			throw new TMXLoadException(e);
		}
	}

	private void loadImage(Context pContext, String pAssetPath) {
		final AssetBitmapTextureAtlasSource source = new AssetBitmapTextureAtlasSource(pContext, pAssetPath);
		final BitmapTextureAtlas atlas = new BitmapTextureAtlas(MathUtils.b(Math.max(1, source.a())),
				MathUtils.b(Math.max(1, source.b())), org.anddev.andengine.opengl.texture.bitmap.a.RGBA_8888, mTextureOptions);
		atlas.addTextureAtlasSource(source, 0, 0);
		mTextureManager.a(atlas);
	}

	private static java.util.List<Element> children(Element pParent, String pTag) {
		final java.util.ArrayList<Element> result = new java.util.ArrayList<Element>();
		final NodeList nodes = pParent.getChildNodes();
		for (int k = 0; k < nodes.getLength(); k++) {
			final Node node = nodes.item(k);
			if (node.getNodeType() == Node.ELEMENT_NODE && pTag.equals(node.getNodeName())) {
				result.add((Element) node);
			}
		}
		return result;
	}

	private static Element first(Element pParent, String pTag) {
		final java.util.List<Element> found = children(pParent, pTag);
		return found.isEmpty() ? null : found.get(0);
	}
}
