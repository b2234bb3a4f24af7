// Stand-in for the AndEngine engine: a texture.
package org.anddev.andengine.opengl.texture;

public interface ITexture {
}
