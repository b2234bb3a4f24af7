/*
 * Asks whether to go back to the map, using yes and no buttons under a message. The constructor
 * measures the background, centres the message within a fixed band and places the buttons 20 units
 * below that band. Yes plays a tap and calls confirmCallback but leaves the dialog showing. No
 * calls cancelCallback, dismisses the dialog and unloads the background texture. show() hands the
 * application camera to the base class.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.ui.ButtonSize;
import com.cyvelix.bubblegame.ui.FontStyle;
import com.cyvelix.bubblegame.ui.OnCompleteListener;
import com.cyvelix.bubblegame.ui.StringManager;
import com.cyvelix.bubblegame.ui.TextImage;
import com.cyvelix.bubblegame.ui.UIUtil;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.CommonSceneAndDialog;
import org.anddev.andengine.ext.layout.LinearContainer;
import org.anddev.andengine.ext.widget.AndButton3;
import org.anddev.andengine.ext.ClickListener;

public class ConfirmDialog extends CommonSceneAndDialog
{
    
    /**
     * Used only as a layout reference and never attached. Its y of 280 and its size place the
     * message and the button row.
     */
    private final Rectangle messageBox = new Rectangle(0, 280, 768, 240);
    
    final OnCompleteListener confirmCallback;
    final ClickListener cancelCallback;
    
    public ConfirmDialog(OnCompleteListener confirmCallback, ClickListener cancelCallback)
    {
        super(BubbleApplication.getInstance().getSceneManager(), BubbleApplication.getInstance().getEngine());
        
        this.confirmCallback = confirmCallback;
        this.cancelCallback = cancelCallback;
        
        Sprite backgroundSprite = new Sprite(0, 0, 768, 639,
                        BubbleApplication.getTextureRegion("level_failed.png"));
        z = backgroundSprite.b();
        A = backgroundSprite.c();
        
        TextImage dialogMessage = StringManager.createTextImage(
                        BubbleApplication.getInstance().getString(R.string.confirm_back_to_map));
        dialogMessage.setPosition((z - dialogMessage.b()) / 2, messageBox.getY() + (messageBox.c() - dialogMessage.c()) / 2);
        
        LinearContainer buttonsContainer = new LinearContainer(false, 100);
        // Yes is added before no, so it is laid out first.
        buttonsContainer.a(createButton(true), true);
        buttonsContainer.a(createButton(false), true);
        buttonsContainer.setPosition((b() - buttonsContainer.b()) / 2, messageBox.getY() + messageBox.c() + 20);
        a((org.anddev.andengine.entity.scene.c) buttonsContainer);
        
        // Children are attached background first, so the message and buttons draw on top of it.
        attachChild(backgroundSprite);
        attachChild(dialogMessage);
        attachChild(buttonsContainer);
    }
    
    private AndButton3 createButton(boolean isConfirm)
    {
        AndButton3 button = UIUtil.createTextButton(ButtonSize.small, FontStyle.font4, getButtonText(isConfirm));
        
        button.a(createButtonListener(isConfirm));
        
        return button;
    }
    
    private String getButtonText(boolean isConfirm)
    {
        int resId = isConfirm ? R.string.yes : R.string.no;
        return BubbleApplication.getInstance().getString(resId);
    }
    
    private AndButton3.OnClickListener createButtonListener(final boolean isConfirm)
    {
        AndButton3.OnClickListener listener = new AndButton3.OnClickListener()
        {
            @Override
            public void onClick(AndButton3 pAndButton3)
            {
                // The confirm path does not dismiss the dialog; that is left to whatever
                // confirmCallback does.
                if (isConfirm)
                {
                    BubbleApplication.playSound("tap.ogg");
                    confirmCallback.onComplete();
                }
                else
                {
                    cancelCallback.onClick();
                    ConfirmDialog.this.dismiss();
                    // Unloaded only on the cancel path and only after dismissal, so the background
                    // is not in use when its texture goes.
                    BubbleApplication.getInstance().getTextureLoader().unloadTexture("level_failed.png");
                }
            }
            
            @Override
            public void onLongClick(AndButton3 pAndButton3)
            {
                onClick(pAndButton3);
            }
        };
        
        return listener;
    }
    
    public void show()
    {
        a(BubbleApplication.getInstance().getCamera());
    }
    
}
