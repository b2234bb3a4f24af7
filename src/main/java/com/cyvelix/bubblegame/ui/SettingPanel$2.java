package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.widget.AndButton3.OnClickListener;

class SettingPanel$2 extends OnClickListener {
final SettingPanel panel;

SettingPanel$2(SettingPanel panel) {
	super();
	this.panel = panel;
}

@Override
public void a(AndButton3 btn) {
	BubbleApplication.playSound("tap.ogg");
	panel.dismissDialog();
	// closeListener may be null. The panel is dismissed first in either case.
	if (panel.closeListener != null) {
		panel.closeListener.onAction();
	}
}
}
