package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;

/**
 * Tap-dismissible notice about level energy cost, opened through the one-argument a(camera) rather
 * than at a fixed origin.
 */
public class CostEnergyLevelGuide extends GuideDialog {
	public CostEnergyLevelGuide() {
		super(768, 1280, true, true);

		TextNotice notice = new TextNotice(NoticeText.cost_energy_level_guide);
		z = notice.getNoticeWidth();
		A = notice.getNoticeHeight();
		
		attachChild(notice);
	}
	
	@Override
	public void show() {
		super.a(BubbleApplication.getInstance().getCamera());		
	}
}
