/*
 * Builds an about screen from the about_dialog.png background and one OK button that dismisses the
 * dialog. The button's y is 550 when DeployArgument.environment is Language.cn and 190 otherwise.
 * showDialog shows the dialog on the application camera. dismiss closes it and then unloads the
 * background's texture region, so each new AboutDialog fetches that region again through
 * getTextureRegion.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.Language;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.ui.ButtonSize;
import com.cyvelix.bubblegame.ui.FontStyle;
import com.cyvelix.bubblegame.ui.UIUtil;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndDialog;
import org.anddev.andengine.ext.widget.AndButton3;

public class AboutDialog extends AndDialog {
	//Fields
	
	private final String imagePath = "about_dialog.png";
	
	//Constructors
	
	public AboutDialog() {
		super(BubbleApplication.getInstance().getSceneManager(), BubbleApplication.getInstance().getEngine());
		
		Sprite backgroundSprite = new Sprite(0, 0, BubbleApplication.getTextureRegion(imagePath));
		this.z = backgroundSprite.b();
		this.A = backgroundSprite.c();
		
		AndButton3 confirmButton = UIUtil.createTextButton(ButtonSize.small, FontStyle.font7, BubbleApplication.getInstance().getString(R.string.ok));
		confirmButton.a(createClickListener());
		confirmButton.setPosition((z - confirmButton.b()) / 2, getButtonY());
		
		a((org.anddev.andengine.entity.scene.c) confirmButton);
		
		// Attaching the background before the button keeps the button after it in the children,
		// and so above it when drawn.
		attachChild(backgroundSprite);
		attachChild(confirmButton);
	}
	
	private float getButtonY() {
		return DeployArgument.environment == Language.cn ? 550 : 190;
	}

	/**
	 * Protected so that a subclass can replace the OK action; the default only dismisses.
	 */
	protected AndButton3.OnClickListener createClickListener() {
		return new AndButton3.OnClickListener() {
			@Override
			public void onClick(AndButton3 pAndButton3) {
				AboutDialog.this.dismiss();
			}
		};
	}
	
	public void showDialog() {
		super.a(BubbleApplication.getInstance().getCamera());
	}
	
	@Override
	public void dismiss() {
		// The unload runs after super.dismiss, and it runs again on every dismiss call.
		super.dismiss();
		
		BubbleApplication.getInstance().getTextureLoader().unloadRegion(imagePath);
	}
}
