/*
 * Shows a one-screen introduction to in-game money on the engine's scene. It draws the too_big
 * background, an intro image and a confirm button. Confirming initializes the billing facade and
 * dismisses the dialog, and the overridden dismiss then unloads both textures. showOnScene
 * presents the dialog through the application camera.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.guide.DialogBackground;
import com.cyvelix.bubblegame.ui.ButtonSize;
import com.cyvelix.bubblegame.ui.FontStyle;
import com.cyvelix.bubblegame.ui.UIUtil;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.CommonSceneAndDialog;
import org.anddev.andengine.ext.widget.AndButton3;

public class MoneyIntroductionDialog extends CommonSceneAndDialog {

    private final String imageName = "money_introduction_str.png";

    public MoneyIntroductionDialog() {
        super(BubbleApplication.getInstance().getSceneManager(), BubbleApplication.getInstance().getEngine());
        DialogBackground guideType = DialogBackground.too_big;

        // z and A are set from the background size before any child is added, because the
        // placement steps below read z.
        z = guideType.getWidth();
        A = guideType.getHeight();
        addGuideImage(guideType);
        addIntroImage();
        addConfirmButton();
    }

    private void addGuideImage(DialogBackground guideType) {
        Sprite sprite = new Sprite(0, 0, guideType.getWidth(), guideType.getHeight(),
                BubbleApplication.getTextureRegion(guideType.getImageName()));
        attachChild(sprite);
    }

    private void addIntroImage() {
        // The intro image is created at a fixed 526 by 779 size, whatever the background size is.
        Sprite sprite = new Sprite(0, 0, 526, 779, BubbleApplication.getTextureRegion(imageName));
        sprite.setPosition((z - sprite.b()) / 2, 65);
        attachChild(sprite);
    }

    private void addConfirmButton() {
        AndButton3 button = UIUtil.createTextButton(ButtonSize.small, FontStyle.font7, BubbleApplication.getInstance().getString(R.string.select_money_know));
        button.setPosition((z - button.b()) / 2, 880);
        button.a(new AndButton3.OnClickListener() {
            @Override
            public void onClick(AndButton3 button) {
                // Billing is initialized only when the player confirms, before the dialog closes.
                BillingFacade.getInstance().initialize();
                MoneyIntroductionDialog.this.dismiss();
            }
        });
        a(button);
        attachChild(button);
    }

    public void showOnScene() {
        super.a(BubbleApplication.getInstance().getCamera());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Both texture regions are unloaded only after the base dismiss has run.
        BubbleApplication.getInstance().getTextureLoader().unloadRegion(DialogBackground.too_big.getImageName());
        BubbleApplication.getInstance().getTextureLoader().unloadRegion(imageName);
    }
}
