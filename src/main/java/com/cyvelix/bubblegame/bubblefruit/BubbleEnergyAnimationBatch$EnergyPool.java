package com.cyvelix.bubblegame.bubblefruit;

import org.anddev.andengine.util.pool.Pool;

/**
 * Builds one EnergyPoolItem per new entry, each tied to the same batch.
 */
public class BubbleEnergyAnimationBatch$EnergyPool extends Pool {
    final BubbleEnergyAnimationBatch batch;
    
    public BubbleEnergyAnimationBatch$EnergyPool(BubbleEnergyAnimationBatch batch)
    {
        super(3, 1);
        this.batch = batch;
    }

    protected BubbleEnergyAnimationBatch$EnergyPoolItem createItem()
    {
        return new BubbleEnergyAnimationBatch$EnergyPoolItem(batch);
    }

    /**
     * New pool entries always come from createItem.
     */
    @Override
    protected Object b()
    {
        return createItem();
    }
}
