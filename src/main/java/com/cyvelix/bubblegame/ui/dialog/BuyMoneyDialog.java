/*
 * Builds the shop dialog that lists money packages. The given entities go into a table laid out
 * near the bottom of the dialog. When showHint is set, a payment hint image is added at a fixed
 * height. Closing plays a tap sound and dismisses the dialog through dismissWithCallback with no
 * callback.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.ui.BuyMoneyEntity;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.layout.TableContainer;
import org.anddev.andengine.ext.ClickListener;

public class BuyMoneyDialog extends ShopDialog
{
    /**
     * The table's y is this value minus the container's c(), so the table is anchored at 983
     * however many rows it has.
     */
    private final float dialogHeight = 983;
    private final float buttonY = 270;
    
    private final BuyMoneyEntity[] items;
    private final TableContainer container;
    
    public BuyMoneyDialog(BuyMoneyEntity[] entitys, boolean showHint)
    {
        this.items = entitys;
        container = new TableContainer(3, 40, 4);
        // Each package is added in array order.
        for(int i = 0; i < entitys.length; i++)
        {
            container.addTableItem(entitys[i], true);
        }
        container.setPosition((b() - container.b()) / 2, dialogHeight - container.c());
        a((org.anddev.andengine.entity.scene.c) container);
        attachChild(container);
        
        // The hint image is placed at buttonY, 270, and centred horizontally.
        if(showHint)
        {
            createBackground();
        }
    }
    
    private void createBackground()
    {
        final Sprite zhifubaoBgSprite = new Sprite(0, 0, 226, 48, BubbleApplication.getTextureRegion("zhifubao_charge.png"));
        zhifubaoBgSprite.setPosition((b() - zhifubaoBgSprite.b()) / 2, buttonY);
        attachChild(zhifubaoBgSprite);
    }
    
    @Override
    protected ClickListener createCloseListener()
    {
        ClickListener closeListener = new ClickListener()
        {
            @Override
            public void onClick()
            {
                BubbleApplication.playSound("tap.ogg");
                dismissWithCallback(null);
            }
        };
        return closeListener;
    }
    
}
