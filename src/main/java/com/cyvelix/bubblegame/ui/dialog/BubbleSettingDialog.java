/*
 * Wraps a SettingPanel in a dialog with three actions: close, story end and purchase. Close plays
 * tap.ogg and dismisses the dialog. A story that completes or exits dismisses the dialog and
 * switches to a BubbleLoadingScene whose listener builds a BubbleMapScene from
 * getMaxNormalUnlockLevel(). Purchase forwards to onBuyMoneyClicked, and showDialog shows the
 * dialog on the application camera.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleLoadingScene;
import com.cyvelix.bubblegame.LoadingListener;
import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.story.StoryListener;
import com.cyvelix.bubblegame.story.StoryScene;
import com.cyvelix.bubblegame.ui.OnActionListener;
import com.cyvelix.bubblegame.ui.SettingPanel;

import org.anddev.andengine.ext.CommonSceneAndDialog;
import org.anddev.andengine.ext.ClickListener;

public class BubbleSettingDialog extends CommonSceneAndDialog {
	//Fields
	
	final BubbleApplication app = BubbleApplication.getInstance();
	
	private final SettingPanel panel;
	
	//Constructors
	
	{
		panel = new SettingPanel(this, createCloseListener(), createStoryListener(), createPurchaseListener());
	}
	
	public BubbleSettingDialog() {
		super(BubbleApplication.getInstance().getSceneManager(), BubbleApplication.getInstance().getEngine());
		
		z = panel.getPanelWidth();
		A = panel.getPanelHeight();
		
		org.anddev.andengine.entity.scene.c[] children = panel.collectChildren();
		for(org.anddev.andengine.entity.scene.c child: children) {
			a(child);
		}
		attachChild(panel);
	}
	
	private ClickListener createCloseListener() {
		return new ClickListener() {
			@Override
			public void onClick() {
				BubbleApplication.playSound("tap.ogg");
				BubbleSettingDialog.this.dismiss();
			}
		};
	}
	
	private StoryListener createStoryListener() {
		return new StoryListener() {
			// Shared by both story outcomes, so completing a story and exiting it lead to the same
			// map transition.
			private void enterBubbleMap() {
				BubbleSettingDialog.this.dismiss();
				
				BubbleLoadingScene loadingScene = new BubbleLoadingScene(new LoadingListener() {
					// Created in onLoadingEnd and kept in this listener's own field;
					// onLoadingStart hands this field to setScene.
					private BubbleMapScene mapScene = null;
					@Override
					public void onLoadingStart(BubbleLoadingScene loadingScene) {
						app.getSceneManager().setScene(mapScene);
					}
					@Override
					public void onLoadingEnd(BubbleLoadingScene loadingScene) {
						mapScene =  new BubbleMapScene(app.getMaxNormalUnlockLevel());
						loadingScene.setLoadingPercent(100);
					}
				});
				app.getSceneManager().setScene(loadingScene);
			}
			
			@Override
			public void onStoryComplete(StoryScene story) {
				enterBubbleMap();
			}
			
			@Override
			public void onStoryExit(StoryScene story) {
				enterBubbleMap();
			}
		};
	}
	
	private OnActionListener createPurchaseListener() {
		return new OnActionListener() {
			@Override
			public void onAction() {
				app.onBuyMoneyClicked();
			}
		};
	}

	public void showDialog() {
    	super.a(app.getCamera());
    }
}
