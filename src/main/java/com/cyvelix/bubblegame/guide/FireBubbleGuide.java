/*
 * Tap-dismissible fire notice, opened by the inherited show, which positions it from b() and c().
 */
package com.cyvelix.bubblegame.guide;

public class FireBubbleGuide extends GuideDialog {
	public FireBubbleGuide() {
		super(768, 1280, true, true);
		TextNotice notice = new TextNotice(NoticeText.fire_bubble);
		this.z = notice.getNoticeWidth();
		this.A = notice.getNoticeHeight();
		
		attachChild(notice);
	}
	
}
