/*
 * Fires a laser instead of placing the launched bubble. The bubble is discarded, and an animated
 * laser sprite is shown from a point above the launcher, turned to the launch angle. launch then
 * selects up to 12 grid bubbles for which a(laserSprite) is true and removes them. After that it
 * drops bubbles left disconnected and checks for game over. One sprite is built in the constructor
 * and reused for every shot.
 */
package com.cyvelix.bubblegame.behavior;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.bubble.Bubble;
import com.cyvelix.game.util.ArrayUtil;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.util.MathUtils;

public class LaserBehavior implements BubbleBehavior
{
	public LaserBehavior( BubbleGame game )
	{
		this.game = game;
		this.laserSprite = new AnimatedSprite( 0 , 0 , 64f , 512f , BubbleApplication.loadTiledTexture( "laser.png" , 4 , 1 ) );
		this.laserSprite.setScaleCenter( laserSprite.b( ) / 2f , laserSprite.c( ) );

		this.laserSprite.setScale( 1.5f );
	}

	private final BubbleGame game;
	final AnimatedSprite laserSprite;

	@Override
	public void launch( final Bubble bubble , float angle )
	{
		BubbleApplication.getInstance( ).getSoundLoader( ).play( "powerup_electric.ogg" );
		float[] spawnPoint = game.getScene( ).getLauncherPoint( 0f , -250f );
		float centerX = spawnPoint[0];
		float centerY = spawnPoint[1];
		float laserAngle = MathUtils.a( angle );
		if ( AndLog.debugEnabled )
		{
			AndLog.b( "LaserBehavior" , "launching laser!centerx=" + centerX + ",centerY=" + centerY + ",angle =" + laserAngle );
		}
		BubbleApplication.getInstance( ).getEngine( ).runOnUpdateThread( new Runnable( ) {

			@Override
			public void run( )
			{
				bubble.detachSelf( );
				BubbleApplication.getInstance( ).getSpritePool( ).recycle( bubble );
			}
		} );
		game.getScene( ).getTopLayer( ).attachChild( laserSprite );
		// The position puts the local point (half of b(), c()) on the spawn point. The next line
		// makes that same local point the rotation center, so the sprite turns around the spawn
		// point.
		laserSprite.setPosition( centerX - laserSprite.b( ) / 2f , centerY - laserSprite.c( ) );
		laserSprite.setRotationCenter( laserSprite.b( ) / 2f , laserSprite.c( ) );
		laserSprite.setRotation( laserAngle );
		// The sprite detaches itself when its animation ends, which frees it to be attached again
		// on the next shot.
		laserSprite.a( 40 , 2 , new AnimatedSprite.IAnimationListener( ) {
			@Override
			public void onAnimationEnd( AnimatedSprite pAnimatedSprite )
			{
				laserSprite.detachSelf( );
			}
		} );

		List<Integer> cindexes = new ArrayList<Integer>( );
		Bubble[] bubbles = game.getScene( ).getSpriteBatch( ).getBubbles( );
		// Scans from the highest slot index down, so when more than 12 bubbles qualify, the ones
		// with the highest indices are taken. Empty entries are null and skipped.
		for ( int i = bubbles.length - 1 ; i >= 0 ; i-- )
		{
			Bubble b = bubbles[i];

			if ( b == null )
			{
				continue;
			}
			if ( b.a( laserSprite ) )
			{
				if ( AndLog.debugEnabled )
				{
					AndLog.b( "LaserBehavior" , "bubble collides with laser!index = " + i );
				}
				cindexes.add( i );
			}
			// the laser removes at most 12 bubbles
			if ( cindexes.size( ) >= 12 )
			{
				break;
			}
		}
		// Disconnected bubbles are removed only after the hit ones, so groups cut loose by the
		// laser are included, and the game-over check then sees the final board.
		int[] removeBubbles = ArrayUtil.toIntArray( cindexes.toArray( new Integer[cindexes.size( )] ) );
		game.removeBubbles( removeBubbles , false );
		game.removeDisconnectedBubbles( false );
		game.checkGameOver( );
	}

}
