/*
 * Builds a pause overlay. It holds a background sized to fit its buttons, music and sound toggles
 * with on/off icons, a return-to-menu button, a close button and any extra buttons a subclass
 * supplies. The constructor creates every part, adds the button sizes into the panel height,
 * stacks the buttons in a LinearContainer centred on the panel, and then matches the icons to the
 * application's music and sound flags. createExtraButtons and getSceneTag are called from this
 * constructor before the subclass constructor body runs, so neither may rely on fields the
 * subclass assigns there. collectChildren gives every button back to the caller.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.layout.LinearContainer;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.ClickListener;

/**
 * 游戏暂停面板框
 * 
 * 
 */
public abstract class BubblePausePanel extends Entity {

    /**
     * Passed on to the close button; protected so subclasses can reach it.
     */
    protected final ClickListener owner;

    /**
     * Holds the stacked buttons; its spacing also feeds the panel height worked out in the
     * constructor.
     */
    private final LinearContainer buttonLayout = new LinearContainer(true, 10f);

    private final Sprite background;
    private final Sprite musicOnIcon;
    private final Sprite musicOffIcon;
    private final Sprite soundOnIcon;
    private final Sprite soundOffIcon;
    private final AndButton3 musicButton;
    private final AndButton3 soundButton;
    private final AndButton3 menuButton;
    private final CloseButton closeButton;
    /**
     * Read once from getSceneTag() during construction; toggleMusic uses it to restart this
     * scene's music.
     */
    private final String sceneTag;
    /**
     * Supplied by the subclass and must not be null. Its length sets the spacing multiplier for
     * the height and the size of the array collectChildren returns.
     */
    private final AndButton3[] extraButtons;

    public BubblePausePanel(ClickListener owner) {
        this.owner = owner;
        sceneTag = getSceneTag();

        background = new Sprite(0f, 0f, 768f, 491f, BubbleApplication.getTextureRegion("bg_gray.png"));
        attachChild(background);

        musicOnIcon = new Sprite(0f, 0f, 43f, 46f, BubbleApplication.getTextureRegion("music_on.png"));
        musicOffIcon = new Sprite(0f, 0f, 43f, 46f, BubbleApplication.getTextureRegion("music_off.png"));
        soundOnIcon = new Sprite(0f, 0f, 43f, 46f, BubbleApplication.getTextureRegion("sound_on.png"));
        soundOffIcon = new Sprite(0f, 0f, 43f, 46f, BubbleApplication.getTextureRegion("sound_off.png"));

        musicButton = createButton(R.string.pause_music);
        musicButton.a(new AndButton3.OnClickListener() {

            @Override
            public void onClick(AndButton3 button) {
                toggleMusic();
            }
        });

        // Each on/off pair shares one spot beside the button's overlay content; the refresh
        // methods keep exactly one of the two visible.
        musicOnIcon.setPosition(
                musicButton.getOverlayContent().getX() - musicOnIcon.b(),
                (musicButton.c() - musicOnIcon.c()) / 2f);
        musicOffIcon.b(musicOnIcon);

        musicButton.attachChild((org.anddev.andengine.entity.a) musicOnIcon);
        musicButton.attachChild((org.anddev.andengine.entity.a) musicOffIcon);

        soundButton = createButton(R.string.pause_sound);
        soundButton.a(new AndButton3.OnClickListener() {

            @Override
            public void onClick(AndButton3 button) {
                toggleSound();
            }
        });

        soundOnIcon.setPosition(
                soundButton.getOverlayContent().getX() - soundOnIcon.b(),
                (soundButton.c() - soundOnIcon.c()) / 2f);
        soundOffIcon.b(soundOnIcon);

        soundButton.attachChild((org.anddev.andengine.entity.a) soundOnIcon);
        soundButton.attachChild((org.anddev.andengine.entity.a) soundOffIcon);

        menuButton = createButton(R.string.pause_menu);
        menuButton.a(new AndButton3.OnClickListener() {

            @Override
            public void onClick(AndButton3 button) {
                BubbleApplication.playSound("tap.ogg");
                BubbleApplication.getInstance().returnToMenu();
            }
        });

        // Unlike the other buttons, the close button is not added to buttonLayout, so it keeps its
        // own position at the panel edge.
        closeButton = new CloseButton(owner);
        closeButton.setPosition(getPanelWidth() - closeButton.b(), 0);
        attachChild(closeButton);

        extraButtons = createExtraButtons();

        float buttonBlockHeight = (musicButton.c() + soundButton.c());
        buttonBlockHeight += menuButton.c();
        for (int i = extraButtons.length - 1; i >= 0; i--) {
            buttonBlockHeight += extraButtons[i].c();
        }

        // The multiplier is 5 plus one per extra button; with two extras, 7 × getSpacing() is added to the
        // summed total.
        float panelHeight = buttonLayout.getSpacing() * (5 + extraButtons.length);
        panelHeight += buttonBlockHeight;

        // Set before layoutButtons, which centres the container using getPanelWidth() and
        // getPanelHeight(), both read from the background.
        background.h(panelHeight);

        layoutButtons();

        refreshMusicIcons();
        refreshSoundIcons();
    }

    private void layoutButtons() {
        // The call order gives the stacking order: music, sound, any extras, then menu last.
        buttonLayout.a(musicButton, true);
        buttonLayout.a(soundButton, true);

        for (AndButton3 it : extraButtons) {
            buttonLayout.a(it, true);
        }

        buttonLayout.a(menuButton, true);

        attachChild(buttonLayout);
        buttonLayout.setPosition(
                (getPanelWidth() - buttonLayout.b()) / 2f,
                (getPanelHeight() - buttonLayout.c()) / 2f);
    }

    /**
     * The global flag is flipped first, so refreshMusicIcons and the isMusicOn check both see the
     * new state. Music is restarted only when it has just been switched on.
     */
    private void toggleMusic() {
        BubbleApplication.getInstance().toggleMusic();
        refreshMusicIcons();
        BubbleApplication.playSound("tap.ogg");
        if (BubbleApplication.getInstance().isMusicOn()) {
            BubbleApplication.getInstance().getMusicLoader().play(sceneTag, true);
        }
    }

    private void toggleSound() {
        BubbleApplication.getInstance().toggleSound();
        refreshSoundIcons();
        BubbleApplication.playSound("tap.ogg");
    }

    private void refreshMusicIcons() {
        if (BubbleApplication.getInstance().isMusicOn()) {
            musicOnIcon.setVisible(true);
            musicOffIcon.setVisible(false);
        }
        else {
            musicOnIcon.setVisible(false);
            musicOffIcon.setVisible(true);
        }
    }

    private void refreshSoundIcons() {
        if (BubbleApplication.getInstance().isSoundOn()) {
            soundOnIcon.setVisible(true);
            soundOffIcon.setVisible(false);
        }
        else {
            soundOnIcon.setVisible(false);
            soundOffIcon.setVisible(true);
        }
    }

    /**
     * All buttons built here share the middle size and the font7 style; being protected, it is
     * available to subclasses for their extras.
     */
    protected AndButton3 createButton(int stringId) {
        return UIUtil.createTextButton(
                ButtonSize.middle,
                FontStyle.font7,
                BubbleApplication.getInstance().getString(stringId));
    }

    protected abstract AndButton3[] createExtraButtons();

    protected abstract String getSceneTag();

    /**
     * Returns a new array of extraButtons.length + 4. Extras keep their own indices from 0, and
     * menu, sound, music and close fill the last four slots. With two extras the length is 6:
     * extras at 0 and 1, menu 2, sound 3, music 4, close 5.
     */
    public org.anddev.andengine.entity.scene.c[] collectChildren() {
        org.anddev.andengine.entity.scene.c[] touchAreas =
                new org.anddev.andengine.entity.scene.c[extraButtons.length + 4];
        for (int i = extraButtons.length - 1; i >= 0; i--) {
            touchAreas[i] = extraButtons[i];
        }
        int length = touchAreas.length;
        touchAreas[length - 4] = menuButton;
        touchAreas[length - 3] = soundButton;
        touchAreas[length - 2] = musicButton;
        touchAreas[length - 1] = closeButton;
        return touchAreas;
    }

    public float getPanelWidth() {
        return background.b();
    }

    public float getPanelHeight() {
        return background.c();
    }

}
