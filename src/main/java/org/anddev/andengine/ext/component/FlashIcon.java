/*
 * Adds a flash sprite on top of the ChangeableIcon layout and builds a looping fade modifier.
 */
package org.anddev.andengine.ext.component;

import org.anddev.andengine.entity.modifier.FadeInModifier;
import org.anddev.andengine.entity.modifier.FadeOutModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.modifier.a;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.layout.LayoutUtil;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class FlashIcon extends ChangeableIcon
{
	private Sprite flashSprite;
	/**
	 * Each pass of the sequence fades in over 0.5 seconds and then fades out over 0.5 seconds.
	 */
	private a flashModifier = new LoopEntityModifier(
				new SequenceEntityModifier(
					new FadeInModifier(0.5f),
					new FadeOutModifier(0.5f)), -1);
	
	public FlashIcon(TextureRegion texture, TextureRegion flash)
	{
		super(texture);
		flashSprite = new Sprite(0, 0, flash);
		attachChild(flashSprite);
		
		// Centred after attaching, using the background's width and height.
		LayoutUtil.center(flashSprite, getWidth(), getHeight());
		// The flash sprite starts hidden.
		flashSprite.setVisible(false);
	}

}
