// Stand-in for the AndEngine texture-packer extension: a sheet that cannot be read.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception;

public class TexturePackParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public TexturePackParseException(String pMessage, Throwable pThrowable) {
		super(pMessage, pThrowable);
	}
}
