package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.ext.StringImages;

// Label of the feedback button: text, "+", reward amount and a gold icon in one row.
class SettingPanel$FeedbackBtnText extends Entity {

final SettingPanel panel;
private float width;
private float height;

public SettingPanel$FeedbackBtnText(SettingPanel panel) {
	super();
	this.panel = panel;
	StringImages text = StringManager.createStringImages(BubbleApplication
			.getInstance().getString(R.string.share_feedback));
	height = text.c();
	// x is a running offset. Each piece is placed at x and x then moves past it. The 10 gap comes
	// only after the text.
	float x = 0;
	x += text.b() + 10;
	c(text);
	Sprite plusSprite = new Sprite(0, 0, 23, 23,
			BubbleApplication.getTextureRegion("plus.png"));
	// Each later piece is offset by half its difference from height, and height is taken from the
	// text alone.
	plusSprite.c(x, (height - plusSprite.c()) / 2);
	x += plusSprite.b();
	c(plusSprite);
	NumberEntity numberEntity = UIUtil.createCountNumber();
	// The reward shown is fixed at 300.
	numberEntity.a(300L);
	numberEntity.c(x, (height - numberEntity.c()) / 2);
	x += numberEntity.b();
	c(numberEntity);
	Sprite goldSprite = new Sprite(0, 0, 42, 46,
			BubbleApplication.getTextureRegion("gold_icon.png"));
	goldSprite.c(x, (height - goldSprite.c()) / 2);
	x += goldSprite.b();
	c(goldSprite);
	// width ends at x after the gold icon. getWidth reports it so the button can centre the label.
	width = x;
}

public float getWidth() {
	return width;
}

public float getHeight() {
	return height;
}
}
