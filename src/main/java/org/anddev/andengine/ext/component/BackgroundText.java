/*
 * Shows a title as a Text at the origin, which BackgroundIcon then centres over the background.
 */
package org.anddev.andengine.ext.component;

import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BackgroundText extends BackgroundIcon
{
	private Font font;
	public BackgroundText(TextureRegion texture, Font font, String title)
	{
		super(texture, new Text(0, 0, font, title));
		// The font is only stored here.
		this.font = font;
	}
}
