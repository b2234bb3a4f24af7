/*
 * Abstract full-screen guide that lays out a background, a title and three image rows, and closes
 * from either its close button or its bottom button. The constructor runs three builders in order:
 * initViews adds the background, title and buttons; initPanels adds a frame per rectangleYs entry
 * holding a row image; initTips adds a tip image beside each frame. Subclasses supply only the
 * title sprite and the two image-name prefixes.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.ui.CloseButton;
import com.cyvelix.bubblegame.ui.StringManager;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.StringImages;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.ClickListener;

public abstract class PlayAndBirdGuide extends GuideDialog {

	/**
	 * The constructor calls these three abstract methods before a subclass's own field
	 * initializers have run, so implementations must not rely on subclass instance fields.
	 */
	protected abstract String getTipImagePrefix();
	
	protected abstract String getRowImagePrefix();

	protected abstract Sprite createTitleSprite();
	
	public static final float[] rectangleYs = new float[]{
		85, 285, 480
	};
	
	/**
	 * initTips indexes this array by the rectangle count, so it needs at least as many entries as
	 * rectangleYs; each tip sits 10 above its row's frame (75 against 85).
	 */
	public static final float[] spriteYs = new float[]{
		75, 275, 475
	};
	
	private final Rectangle[] rectangles = new Rectangle[rectangleYs.length];
	
	public PlayAndBirdGuide() {
		super(768, 1280, false, true);
		this.initViews();
		this.initPanels();
		this.initTips();
	}
	
	private Sprite loadSprite(String filename) {
		Sprite sprite = new Sprite(0, 0, 427, 80, BubbleApplication.getTextureRegion(filename));
		return sprite;
	}
	
	private void addButtonLabel(Sprite sprite) {
		StringImages label = StringManager.createButtonText(BubbleApplication.getInstance().getString(R.string.play_and_bird));
		
		label.setPosition((sprite.b() - label.b()) / 2, (sprite.c() - label.c()) / 2);
		sprite.attachChild(label);
	}
	
	private void initViews() {
		Sprite bg = new Sprite(0, 0, 756, 824, BubbleApplication.getTextureRegion("guide_bg_0.png"));
		this.z = bg.b();
		this.A = bg.c();
		this.attachChild(bg);
		
		Sprite title = this.createTitleSprite();
		title.setPosition((this.z - title.b()) / 2, 0);
		this.attachChild(title);
		
		CloseButton closeButton = new CloseButton(new ClickListener() {
			
			@Override
			public void onClick() {
				PlayAndBirdGuide.this.dismiss();
			}
		});
		closeButton.setPosition(640 , -10);
		this.a(closeButton);
		this.attachChild(closeButton);
		
		AndButton3 button = this.createButton();
		button.setPosition((this.z - button.b()) / 2, 690);
		this.a(button);
		this.attachChild(button);
	}
	
	private void initPanels() {
		
		final String prefix = this.getRowImagePrefix();
		
		Sprite[] sprites = new Sprite[this.rectangles.length];
		for (int i=0; i<this.rectangles.length; i++) {
			// Row i loads the row prefix followed by i and .png, so three rows need images 0 to 2;
			// the frame is 360 by 170 at x 60, and zero alpha hides the rectangle itself.
			this.rectangles[i] = new Rectangle(60, rectangleYs[i], 360, 170);
			this.rectangles[i].setAlpha(0);
			
			sprites[i] = new Sprite(0, 0, BubbleApplication.getTextureRegion(prefix+i+".png"));
			sprites[i].setPosition((360 - sprites[i].b())/2, (170 - sprites[i].c())/2);
			this.rectangles[i].attachChild(sprites[i]);
			
			this.attachChild(this.rectangles[i]);
		}
	}
	
	private void initTips() {
		final String prefix = this.getTipImagePrefix();
		
		Sprite[] sprites = new Sprite[this.rectangles.length];
		for (int i=0; i<sprites.length; i++) {
			// Tip images are forced to 273 by 192 and placed at x 430, just right of frames that
			// end at 420 (60 plus 360).
			sprites[i] = new Sprite(0, 0, 273, 192, BubbleApplication.getTextureRegion(prefix+i+".png"));
			sprites[i].setPosition(430, spriteYs[i]);
			this.attachChild(sprites[i]);
		}
	}
	
	private AndButton3 createButton() {
		AndButton3 button = new AndButton3(427, 80);
		
		// Each button state gets its own 427 by 80 sprite and its own label from addButtonLabel,
		// matching the button's size.
		Sprite sprite = this.loadSprite("button_bg_1.png");
		this.addButtonLabel(sprite);
		Sprite pressedSprite = this.loadSprite("button_bg_1_pressed.png");
		this.addButtonLabel(pressedSprite);
		
		button.a(sprite);
		button.b(pressedSprite);
		button.a(new AndButton3.OnClickListener() {
			
			@Override
			public void onClick(AndButton3 button) {
				PlayAndBirdGuide.this.dismiss();
			}
		});
		
		return button;
	}

	
	@Override
	public void show() {
		super.show(BubbleApplication.getInstance().getCamera());
	}
	
}
