/*
 * Provides an abstract touch button: a transparent rectangle holding a normal and a pressed sprite
 * whose size and texture names come from the subclass. A TouchState receives every touch event
 * and, on each state change, sets touchActive from isPressed and swaps which sprite is visible.
 * The touch handler claims the gesture from the down event through up or cancel.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ext.ClickListener;
import org.anddev.andengine.ext.TouchStateListener;

public abstract class BubbleButton extends Rectangle {
    private final float[] size;
    private final Sprite normalSprite;
    private final Sprite pressSprite;
    private TouchState touchState;

    boolean touchActive = false;
    private boolean touchHeld;

    public BubbleButton(ClickListener clickListener, float width, float height) {
        super(0, 0, width, height);

        setAlpha(0);
        // getSize and the texture getters are called from this constructor before subclass fields
        // are set, so their implementations must not rely on those fields.
        size = getSize();

        normalSprite = new Sprite(
                0, 0,
                size[0], size[1],
                BubbleApplication.getTextureRegion(getNormalTexture()));
        pressSprite = new Sprite(
                0, 0, 
                size[0], size[1], 
                BubbleApplication.getTextureRegion(getPressTexture()));
        updateSprites();

        centerSprite(normalSprite);
        centerSprite(pressSprite);

        touchState = new TouchState(this);
        touchState.setClickListener(clickListener);
        // touchActive follows state.isPressed() on every state change, and the sprites are refreshed each
        // time.
        touchState.setStateChangeListener(new TouchStateListener() {
            @Override
            public void onStateChanged(TouchState state) {
                if (state.isPressed()) {
                    touchActive = true;
                } else {
                    touchActive = false;
                }
                updateSprites();
            }
        });
    }

    private void centerSprite(Sprite sprite) {
        // Offsets the sprite by half of f minus its width and half of z minus its height.
        sprite.setPosition((f - size[0]) / 2, (z - size[1]) / 2);
        attachChild(sprite);
    }

    final void updateSprites() {
        if (touchActive) {
            normalSprite.setVisible(false);
            pressSprite.setVisible(true);
        } else {
            normalSprite.setVisible(true);
            pressSprite.setVisible(false);
        }
    }

    @Override
    public boolean a(TouchEvent event, float localX, float localY) {
        touchState.onTouchEvent(event);

        // Returns false only for a non-down event with no held gesture; a down sets touchHeld,
        // later moves are claimed, and up or cancel clears it while still returning true.
        if (event.isActionDown()) {
            touchHeld = true;
        } else if (touchHeld) {
            if (event.isActionUp() || event.isActionCancel()) {
                touchHeld = false;
            } else {
                return true;
            }
        } else {
            return false;
        }

        return true;
    }

    protected abstract float[] getSize();
    protected abstract String getNormalTexture();
    protected abstract String getPressTexture();
}
