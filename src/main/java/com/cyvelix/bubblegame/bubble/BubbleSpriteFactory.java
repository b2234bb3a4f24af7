/*
 * Maps a bubble type id to a newly built sprite. BubbleSpritePool.BubbleItem builds its single
 * sprite through this.
 */
package com.cyvelix.bubblegame.bubble;

import com.cyvelix.bubblegame.BubbleTextureType;
import com.cyvelix.bubblegame.BubbleType;

import org.anddev.andengine.ext.AndLog;

public class BubbleSpriteFactory{
	static Bubble create(int pType){
		// The id check runs only in debug builds. Otherwise an unknown id leaves fromId returning
		// null, and calling getTexture on it throws a NullPointerException.
		if(AndLog.debugEnabled && BubbleType.fromId(pType) == null){
			throw new RuntimeException("There is no bubble type for type " + pType );
		}
		// The gold texture test comes first, so any gold-textured type becomes a GoldBubble before
		// any id comparison. An id matching none of the listed types falls through to
		// CommonBubbleSprite.
		return BubbleType.fromId(pType).getTexture() == BubbleTextureType.gold ? new GoldBubble(pType) : (pType == BubbleType.bomb.getId() ? new BombBubble() : (pType == BubbleType.fire.getId() ? new FireBubble() : (pType == BubbleType.hive.getId() ? new HiveBubble() : ( pType == BubbleType.laser.getId() ? new LaserBubble() : ( pType == BubbleType.spawner.getId() ? new SpawnerBubble() : ( pType == BubbleType.energy.getId() ? new EnergyBubble() : ( pType == BubbleType.rainbow.getId() ? new RainbowBubble() : ( pType == BubbleType.water.getId() ? new WaterBubble() : ( pType == BubbleType.nut.getId() ? new NutBubble() : (  pType == BubbleType.trap.getId() ? new TrapBubble() : (pType == BubbleType.money.getId() ? new MoneyBubble() : new CommonBubbleSprite(pType) ) ) ) ) ) ) ) ) ) ) ) ;
	}
}
