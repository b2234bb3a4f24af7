/*
 * Single callback receiving a Scene; SingleShopGuide uses it to open its shop on that scene.
 */
package com.cyvelix.bubblegame.guide;

import org.anddev.andengine.entity.scene.Scene;

public interface SceneShowListener {

	public void onShow(Scene scene);
	
}
