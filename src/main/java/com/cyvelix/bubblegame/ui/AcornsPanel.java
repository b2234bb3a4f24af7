/*
 * Builds a map panel entity from a background, four acorn sprites, a close button and a container
 * of social follow buttons, attached in that order. Acorn visibility follows the highest unlocked
 * big level, and collectAcorn later plays a shine effect over one acorn. Social buttons appear
 * according to online parameters and stored flags, and the level picks their text. unloadTextures
 * releases the panel's images, and getPanelParts hands out the container and the close button.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.OnlineParameter;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.weibo.WeiboCallback;
import com.cyvelix.bubblegame.weibo.WeiboFactory;
import com.cyvelix.bubblegame.weibo.WeiboService;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.layout.LinearContainer;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.ClickListener;

/**
 * 橡果面板
 */
public class AcornsPanel extends Entity {
    /**
     * Position for acorn i, matching acorns[i] and acorn_i.png: x is 155 or 430, y is 455 or 730.
     */
    private static final float[][] ACORN_POSITIONS = new float[][] {
        new float[] { 155, 455 }, new float[] { 430, 455 },
        new float[] { 155, 730 }, new float[] { 430, 730 }
    };

    final WeiboCallback weiboHost;

    private final Sprite background;
    private final Sprite[] acorns = new Sprite[4];
    private final CloseButton closeButton;
    private final LinearContainer container;
    /**
     * Only levels 1, 2 and 3 have text; any other level makes getWeiboContent and
     * getTencentContent throw.
     */
    private final int level;

	/**
     * 构造函数
     * @param closeListener 关闭按钮的点击事件
     * @param level 对应的大地图关卡
     * @param weiboHost 微博组由于处理的回调
     */
    public AcornsPanel(final ClickListener closeListener,
    		int level, WeiboCallback weiboHost) {
        this.weiboHost = weiboHost;
    	this.level = level;

    	// Created first because getWidth and getHeight read it, and the container positioning
    	// below calls them.
    	background = new Sprite(0, 0, 754, 1110,
                BubbleApplication.getTextureRegion("bg_acorn.png"));
        attachChild(background); // 背景

        // Acorns, earned or not, depends on the unlocked level
        int unlockedCount = BubbleApplication.getInstance().getMaxBigUnlockLevel();
        for (int i = 0; i < acorns.length; ++i) {
            acorns[i] = new Sprite(0, 0, 161, 196, BubbleApplication.getTextureRegion("acorn_" + i + ".png"));
            acorns[i].setPosition(ACORN_POSITIONS[i][0], ACORN_POSITIONS[i][1]);
            // Acorn i shows only when i is below the unlocked count: a count of 2 shows acorns 0
            // and 1, while 0 or less hides all and 4 or more shows all.
            if (i < unlockedCount) { // unlocked
                acorns[i].setVisible(true);
            } else {
                acorns[i].setVisible(false); // not unlocked
            }
            attachChild(acorns[i]);
        }

        // Close Button
        closeButton = new CloseButton(new ClickListener() {
            @Override public void onClick() {
                // A null closeListener is allowed; the button then does nothing.
                if (closeListener != null) {
                    closeListener.onClick();
                }
            }
        });
        closeButton.setPosition(600, 275);
        attachChild(closeButton);

        // 添加微博按钮
        container = new LinearContainer(false, 0); {
            // Buttons are added before positioning because the offset reads the container: x is
            // half of the panel width minus container.b(), and y is the panel height minus
            // container.c().
            addWeiboButtons();
            container.setPosition((this.getWidth() - container.b()) / 2,
            		    this.getHeight() - container.c());
        }
        attachChild(container);
	}

    /**
     * 获取点击后的事件
     */
    private AndButton3.OnClickListener createShareListener(final WeiboService service, final String content) {
        return new AndButton3.OnClickListener() {
            @Override public void onClick(AndButton3 pButton) {
                service.follow(weiboHost);
            }
        };
    }

    /**
     * 添加微博按钮
     */
	private void addWeiboButtons() {
	    final OnlineParameter onlineParameter = BubbleApplication.getInstance().getOnlineParameter();
		// The Sina button shows only when show_sina_weibo is on and the add_us_by_sina flag is not
		// set; its text is fetched here, so a level outside 1 to 3 throws during construction.
		if (onlineParameter.getBooleanParameter("show_sina_weibo")
	            && !BubbleApplication.getInstance().hasFlag("add_us_by_sina")) {
	    	final AndButton3 sinaBtn = UIUtil.createWeiboEntityButton(true, true); {
	    		sinaBtn.a(createShareListener(WeiboFactory.sina(), getWeiboContent()));
	    		container.a(sinaBtn, true);
	    	}
	    }
        // Tencent follows the same rule independently, so the container ends up with zero, one or
        // two buttons, Sina first when both appear.
        if (onlineParameter.getBooleanParameter("show_tencent_weibo")
	            && !BubbleApplication.getInstance().hasFlag("add_us_by_tencent")) {
	    	final AndButton3 tencentBtn = UIUtil.createWeiboEntityButton(false, true); {
	    		tencentBtn.a(createShareListener(WeiboFactory.tencent(), getTencentContent()));
	    	    container.a(tencentBtn, true);
	    	}
	    }
	}

    private String getWeiboContent(){

        final int weiboText;

        // Level 2, for example, resolves lv2_weibo_content; level 0 or 4 throws with the level in
        // the message.
        switch (level) {
            case 1: {
                weiboText = R.string.lv1_weibo_content;
                break;
            }
            case 2: {
                weiboText = R.string.lv2_weibo_content;
                break;
            }
            case 3: {
                weiboText = R.string.lv3_weibo_content;
                break;
            }
            default: {
                throw new RuntimeException("getWeiboContent Error ... unlock Lv is " + level);
            }
        }
        return BubbleApplication.getInstance().getString(weiboText);
    }
    private String getTencentContent() {
        final int tencentText;

        switch (level) {
            case 1: {
                tencentText = R.string.lv1_tencent_content;
                break;
            }
            case 2: {
                tencentText = R.string.lv2_tencent_content;
                break;
            }
            case 3: {
                tencentText = R.string.lv3_tencent_content;
                break;
            }
            default: {
                throw new RuntimeException("getWeiboContent Error ... unlock Lv is " + level);
            }
        }
        return BubbleApplication.getInstance().getString(tencentText);
    }
	/**
	 * @param index 获得橡果表演效果
	 */
    public void collectAcorn(int index) {
    	// The index must be 0 to 3; the acorn stays hidden until the first animation callback
    	// shows it again.
    	final Sprite sprite = acorns[index];
        sprite.setVisible(false);

        final AnimatedSprite shine = new AnimatedSprite(0, 0, 62, 62,
                BubbleApplication.loadTiledTexture("shine.png", 4, 1));
        shine.getChild(4);
        shine.setPosition(sprite.getX() + sprite.b() / 2 - shine.b() / 2,
                sprite.getY() + sprite.c() / 2 - shine.c() / 2);
        attachChild(shine);

        // Notice: 播放音效
        BubbleApplication.playSound("goal_pop.ogg");

        // That callback restores the acorn and starts a second run over indices 3, 2, 1, 0 at 40
        // each, and the second run's callback detaches the shine.
        shine.a(40, false, new org.anddev.andengine.entity.sprite.a() {
            @Override public void a(AnimatedSprite pAnimatedSprite) {
                sprite.setVisible(true);

                shine.a(
                        new long[] { 40, 40, 40, 40 },
                        new int[] { 3, 2, 1, 0 },
                        0,
                        new org.anddev.andengine.entity.sprite.a() {
                            @Override
                            public void a(AnimatedSprite pAnimatedSprite) {
                                shine.detachSelf();
                            }
                        });
            }
        });
    }

	/**
	 * Size comes from the background alone, via b() and c(), not from the children.
	 */
	public float getWidth() {
		return background.b();
	}

	public float getHeight() {
		return background.c();
	}
	
	/**
	 * 释放纹理
	 */
	public void unloadTextures() {
		BubbleApplication.getInstance().getTextureLoader().unloadTexture("bg_acorn.png");
		for (int i = 0; i < acorns.length; ++i)
			BubbleApplication.getInstance().getTextureLoader().unloadTexture("acorn_" + i + ".png");
	}

	/**
	 * @return 得到面板的组成部分
	 */
	public org.anddev.andengine.entity.scene.c[] getPanelParts() {
		return new org.anddev.andengine.entity.scene.c[] {container, closeButton};
	}
}
