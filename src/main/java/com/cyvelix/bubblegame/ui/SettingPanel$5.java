package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.ui.dialog.FeedbackDialog;

class SettingPanel$5 implements Runnable {
final SettingPanel panel;

SettingPanel$5(SettingPanel panel) {
	this.panel = panel;
}

@Override
public void run() {
	// The dialog is built on first use, kept on the panel and reused on later clicks.
	if (panel.feedbackDialog == null) {
		panel.feedbackDialog = new FeedbackDialog(BubbleApplication
				.getInstance().getActivity());
	}
	panel.feedbackDialog.show();
}
}
