/*
 * Builds one notice entity from a NoticeText. It resolves the string, renders it with
 * StringManager, chooses a background by the text's c() value, and exposes that background's size
 * so callers can position the notice.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.ui.StringManager;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.StringImages;

public class TextNotice extends Entity {

	private final float noticeWidth;
	
	private final float noticeHeight;
	
	public TextNotice(NoticeText noticeText) {
		final StringImages title = StringManager.createText(BubbleApplication.getInstance().getString(noticeText.getResId()));
		
		DialogBackground dialogBackground = null;
		// Below 135 picks small, 135 to under 195 picks middle, and anything else picks big; a c()
		// of 150 gives middle, 559 by 298.
		if (title.c() < 135) {
			dialogBackground = DialogBackground.small;
		} else if (title.c() < 195) {
			dialogBackground = DialogBackground.middle;
		} else {
			dialogBackground = DialogBackground.big;
		}
		
		this.noticeWidth = dialogBackground.getWidth();
		this.noticeHeight = dialogBackground.getHeight();
		
		Sprite notice = new Sprite(0, 0, this.noticeWidth, this.noticeHeight, BubbleApplication.getTextureRegion(dialogBackground.getImageName()));
		
		title.setPosition((this.noticeWidth - title.b()) / 2, (this.noticeHeight - title.c()) / 2);
		
		// The background is attached first so the text draws over it.
		this.attachChild(notice);
		this.attachChild(title);
	}

	public float getNoticeWidth() {
		return noticeWidth;
	}

	public float getNoticeHeight() {
		return noticeHeight;
	}
	
}
