package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.story.StoryScene;

import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.widget.AndButton3.OnClickListener;

class SettingPanel$1 extends OnClickListener {
final SettingPanel panel;

SettingPanel$1(SettingPanel panel) {
	super();
	this.panel = panel;
}

@Override
public void a(AndButton3 btn) {
	BubbleApplication.playSound("tap.ogg");
	// Stops the music named in getSceneTag before the story scene replaces this one. The panel is
	// not dismissed on this path.
	BubbleApplication.stopSound("bg_menu_music.ogg");
	BubbleApplication.getInstance().getSceneManager()
			.setScene(new StoryScene(panel.story));
}
}
