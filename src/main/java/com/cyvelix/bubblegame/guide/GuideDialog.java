/*
 * Base for every guide: wraps AndDialog with the app's scene manager, engine and camera, and adds
 * a GuideCallback that the guide chains use to step between dialogs. notifyShown fires onOpen and
 * notifyDismissed fires onClose, and each is skipped when no callback is set. A dialog built with
 * dismissOnTap also fires onOpen after it is dismissed.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ext.AndDialog;

public abstract class GuideDialog extends AndDialog {
	protected SceneShowListener sceneListener;
	private GuideCallback listener2;
	private final Camera camera;
	private final boolean dismissOnTap;
	/**
	 * Non-modal, not tap-dismissible, 768 by 1280.
	 */
	public GuideDialog() {
		this(768, 1280, false, false);
	}
	
	public GuideDialog(float w, float h, boolean modal, boolean dismissOnTap) {
		super(BubbleApplication.getInstance().getSceneManager(),
				BubbleApplication.getInstance().getEngine(), modal, w, h);
		this.camera = BubbleApplication.getInstance().getCamera();
		this.dismissOnTap = dismissOnTap;
	}
	
	public void setListener(GuideCallback listener) {
		this.listener2 = listener;
	}

	public void setTouchInterceptor(SceneShowListener listener) {
		this.sceneListener = listener;
	}
	
	public void showAt(float cx, float cy) {
		// The returned scene is handed to the touch interceptor, if one is set, right after the
		// dialog opens.
		Scene scene = super.a(camera, cx, cy, false, false, true);
		if(sceneListener != null) sceneListener.onShow(scene);
	}
	
	public void show() {
		// Subtracts b() and c() from the camera's width and height and halves each; overrides such
		// as BubbleGuide.show call a() directly and so skip showAt and the interceptor.
		showAt((camera.getWidth() - b())/2, 
				(camera.getHeight() - c())/2);
	}

	public void notifyShown() {
		if (listener2 != null) { 
			listener2.onOpen();
		}
	}
	
	public void notifyDismissed() {
		if (listener2 != null) { 
			listener2.onClose();
		}
	}
	
	@Override
	public void dismiss() {
		// The parent dismiss runs first, so a callback that opens the next guide does so after
		// this one is gone.
		super.dismiss();
		if (dismissOnTap) {
			notifyShown();
		}
	}
}
