package com.cyvelix.bubblegame.bubblefruit;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.pool.PoolItem;

/**
 * Pool entry owning a single sprite. The sprite is made once and reused on every play.
 */
public class BubbleEnergyAnimationBatch$EnergyPoolItem extends PoolItem
{

    public Sprite getSprite()
    {
        return sprite;
    }

    final BubbleEnergyAnimationBatch batch;
    private final Sprite sprite;

    public BubbleEnergyAnimationBatch$EnergyPoolItem(BubbleEnergyAnimationBatch batch)
    {
        super();
        // The size is fixed at 235x93 whatever the texture region's own size.
        sprite = new Sprite(0.0F, 0.0F, 235F, 93F, BubbleApplication.getTextureRegion("energy_value.png"));
        this.batch = batch;
    }
}
