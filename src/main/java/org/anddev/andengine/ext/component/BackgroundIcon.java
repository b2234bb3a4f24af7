/*
 * Adds one centred child over the background. setIcon detaches the previous one, then attaches and
 * centres the new one using the background size.
 */
package org.anddev.andengine.ext.component;

import org.anddev.andengine.a.a;
import org.anddev.andengine.ext.layout.LayoutUtil;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BackgroundIcon extends BackgroundContainer
{
	private a icon;
	
	public BackgroundIcon(TextureRegion texture, a icon)
	{
		super(texture);
		// A null icon skips setIcon, so no icon is attached.
		if(icon != null)
			setIcon(icon);
	}
	
	public void setIcon(a newIcon)
	{
		if(icon != null)
			icon.detachSelf();
		icon = newIcon;
		attachChild(icon);
		LayoutUtil.center(icon, getWidth(), getHeight());
	}

}
