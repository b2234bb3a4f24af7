package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.widget.AndButton3.OnClickListener;

class SettingPanel$3 extends OnClickListener {
final SettingPanel panel;

SettingPanel$3(SettingPanel panel) {
	super();
	this.panel = panel;
}

@Override
public void a(AndButton3 btn) {
	BubbleApplication.playSound("tap.ogg");
	// The panel is dismissed before the about dialog opens.
	panel.dismissDialog();
	panel.showAbout();
}
}
