/*
 * Builds the common end-of-level panel: a background image chosen by the subclass, the level
 * number, a level-name image and a row of three buttons. The first button runs the caller's
 * listener, and the other two open fixed store addresses with a view intent. Subclasses supply the
 * background name and extra entities, and getAllChildren joins those with the button row.
 */
package com.cyvelix.bubblegame.ui;

import android.content.Intent;
import android.net.Uri;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.ext.layout.LinearContainer;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.widget.AndButton3.OnClickListener;

public abstract class LevelFinishPanel extends Entity {

	
	/**
	 * Holds all three buttons. It is a field because getAllChildren always includes it.
	 */
	private final LinearContainer buttonContainer;
	private final AndButton3 primaryButton;

	private final String publisherUrl = "market://search?q=pub:Example Studio";
	private final String detailsUrl = "market://details?id=com.example.partnergame";
	
	public LevelFinishPanel(int level, String levelName, int buttonTextResId, OnClickListener primaryButtonClickListener){
		//Panel background
		final Sprite levelPassed = new Sprite(0, 0, 717, 1225, BubbleApplication.getTextureRegion(getPanelImage()));
		// Offsets in panel coordinates: the level number, the name image and the button row sit at
		// y = 56, 530 and 770.
		final float levelNumMarginTop = 56;
		final float levelStrOffsetY = 530;
		final float buttonGroupMarginTop = 770;
		float buttonMargin = 30;
		
		//Level number
		final NumberEntity levelNumEntity = UIUtil.createLevelNumber();
		levelNumEntity.a(level);
		levelNumEntity.setPosition(460, levelNumMarginTop);
		
		//Level name
		Sprite levelPassStrMarginLeft = new Sprite(0, 0, BubbleApplication.getTextureRegion(levelName));
		levelPassStrMarginLeft.setPosition((levelPassed.b() - levelPassStrMarginLeft.b()) / 2, levelStrOffsetY);
				
		//Button
		buttonContainer = new LinearContainer(true, buttonMargin);

		// Kept in a field so subclasses can reach it through getPrimaryButton and reuse it as the
		// click source.
		primaryButton = createButton(buttonTextResId, primaryButtonClickListener);
		buttonContainer.a(primaryButton, true);
		
		// Each store button gets its own listener bound to one fixed address.
		buttonContainer.a(createButton(R.string.market, createUrlListener(publisherUrl)), true);
		buttonContainer.a(createButton(R.string.recommend, createUrlListener(detailsUrl)), true);
		
		float width = buttonContainer.b();
		// Shifts the row right by half of what is left of the 717-unit panel width after the row's
		// measured value, at y = 770.
		buttonContainer.setPosition((getPanelWidth() - width) / 2, buttonGroupMarginTop);
		
		//children elements
		attachChild(levelPassed);
		attachChild(levelPassStrMarginLeft);
		attachChild(levelNumEntity);
		attachChild(buttonContainer);
	}
	
	/**
	 * On tap, plays a sound, then asks Android to open the url with ACTION_VIEW. If startActivity
	 * throws, for example when no app handles the scheme, a toast reports it instead of letting
	 * the exception escape. A long press acts like a tap.
	 */
	private OnClickListener createUrlListener(final String url){
		return new OnClickListener() {
			@Override
			public void onClick(AndButton3 btn) {
				BubbleApplication.playSound("tap.ogg");
				
				Uri uri = Uri.parse(url);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,uri);
				try {
					BubbleApplication.getInstance().getActivity().startActivity(marketIntent);
				} catch (Exception e) {
					BubbleApplication.getInstance().showToastResource(R.string.openMarketFailed);
				}
			}

			@Override
			public void onLongClick(AndButton3 btn) {
				onClick(btn);
			}
		};
	}

	/**
	 * Makes a medium text button labelled with the string resource and attaches the given
	 * listener.
	 */
	private AndButton3 createButton(int buttonTextResId, final OnClickListener onClickListener){
		final AndButton3 replayBtn = UIUtil.createTextButton(ButtonSize.middle, FontStyle.font7, BubbleApplication.getInstance().getString(buttonTextResId));
		replayBtn.a(onClickListener);
		return replayBtn;
	}

	protected abstract String getPanelImage();
	
	/**
	 * May return null or an empty array, and getAllChildren handles both.
	 */
	protected abstract org.anddev.andengine.entity.scene.c[] getChildEntities();
	
	/**
	 * Returns the subclass entities with the button row always last. Two subclass entities give
	 * [e0, e1, buttonContainer]; null or empty gives just [buttonContainer].
	 */
	public org.anddev.andengine.entity.scene.c[] getAllChildren() {
		org.anddev.andengine.entity.scene.c[] childEntities = getChildEntities();
		if(childEntities == null || childEntities.length == 0){
			return new org.anddev.andengine.entity.scene.c[]{buttonContainer};
		}else {
			org.anddev.andengine.entity.scene.c[] entities = new org.anddev.andengine.entity.scene.c[childEntities.length + 1];
			System.arraycopy(childEntities, 0, entities, 0, childEntities.length);
			entities[entities.length - 1] = buttonContainer;
			return entities;
		}
	}

	protected AndButton3 getPrimaryButton() {
		return primaryButton;
	}
	
	/**
	 * Fixed to match the 717 by 1225 background sprite created in the constructor.
	 */
	public float getPanelHeight(){
		return 1225;
	}
	
	public float getPanelWidth(){
		return 717;
	}	
}
