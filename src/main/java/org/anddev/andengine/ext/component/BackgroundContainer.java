/*
 * Container sized by a background sprite, which is built from the given texture region and
 * attached as the first child. getWidth and getHeight read from that sprite, so subclasses can lay
 * out children against the background.
 */
package org.anddev.andengine.ext.component;

import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.ext.ChangeableTextureSprite;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

public class BackgroundContainer extends AndviewContainer
{
	protected ChangeableTextureSprite background = new ChangeableTextureSprite();
	public BackgroundContainer(BaseTextureRegion texture)
	{
		background.setTextureRegion(texture);
		attachChild(background);
	}
	
	@Override
	public float getWidth()
	{
		return background.b();
	}
	
	@Override
	public float getHeight()
	{
		return background.c();
	}
	
}
