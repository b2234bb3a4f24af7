/*
 * Extends the pause panel with a single give-up button and returns bg_music.ogg as its scene tag.
 * Pressing give-up plays the tap sound and dismisses the dialog passed in, then shows a
 * ConfirmDialog built with the completion listener and the inherited owner.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.ui.dialog.ConfirmDialog;

import org.anddev.andengine.ext.AndDialog;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.ClickListener;

public class GamePausePanel extends BubblePausePanel {
	final AndDialog dialog;
	final OnCompleteListener completeListener;
	
	public GamePausePanel(AndDialog dialog, ClickListener listener, OnCompleteListener completeListener){
		super(listener);
		this.dialog = dialog;
		this.completeListener = completeListener;
	}
	
	@Override
	protected AndButton3[] createExtraButtons() {
		AndButton3 giveUpButton = createButton(R.string.give_up);
		giveUpButton.a(new AndButton3.OnClickListener(){
			@Override
			public void onClick(AndButton3 button) {
				BubbleApplication.playSound("tap.ogg");
				dialog.dismiss();
				new ConfirmDialog(completeListener, owner).show();
			}
		});
		return new AndButton3[]{giveUpButton};
	}

	@Override
	protected String getSceneTag() {
		return "bg_music.ogg";
	}

}
