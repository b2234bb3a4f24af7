package org.anddev.andengine.ext.component;

import org.anddev.andengine.ext.ChangeableTextureSprite;
import org.anddev.andengine.ext.layout.LayoutUtil;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

//Changeable icon has a layout that includes a possibly changing BaseTextureRegion.  The assumptions here are:
//	the width and height of the icon are determined by the background width and height.
public class ChangeableIcon extends BackgroundContainer
{
	private ChangeableTextureSprite sprite = new ChangeableTextureSprite();

	public ChangeableIcon(BaseTextureRegion texture)
	{
		super(texture);
		// The sprite is added after the background and centred within the background's size, so
		// the background drives the layout.
		attachChild(sprite);
		layout();
	}
	
	private void layout()
	{
		LayoutUtil.center(sprite, getWidth(), getHeight());
	}
}
