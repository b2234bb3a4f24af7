/*
 * Makes a bubble fall away from the grid after it is knocked loose, then hands it over to the
 * game's fruit world. launch gives the bubble a FreeFallingUpdateHandler, built from a slightly
 * randomized angle and speed, which bounces off the side edges. It also registers a landing
 * handler that watches the falling handler every frame. Once the falling handler's c() exceeds 20,
 * the landing handler spawns into the fruit world for colliderIndex at the bubble's center and
 * queues the bubble to be detached and recycled.
 */
package com.cyvelix.bubblegame.behavior;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.bubble.Bubble;
import com.cyvelix.game.util.RandomUtil;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.IEntity;

public class FreeFallingBehavior implements BubbleBehavior
{

	public FreeFallingBehavior( BubbleGame game , int colliderIndex )
	{
		this.game = game;
		this.index = colliderIndex;
	}

	final BubbleGame game;
	final int index;

	private static float randomFallSpeed( )
	{
		// Returns 650 plus RandomUtil.randomInt(60), so speeds start at 650.
		return 650 + RandomUtil.randomInt( 60 );
	}

	private static float randomizeAngle( float angle )
	{
		// Shifts the launch angle by a random amount between -0.08726646 and 0.08726646 radians.
		return angle + RandomUtil.randomFloat( -0.08726646f , 0.08726646f );
	}

	private IUpdateHandler createLandingHandler( final FreeFallingUpdateHandler freeFallingUpdateHandler , final Bubble bubble )
	{
		return new IUpdateHandler( ) {

			@Override
			public void onUpdate( float pSecondsElapsed )
			{
				if ( freeFallingUpdateHandler.c( ) > 20.0f )
				{
					// The falling handler's b() and c() values are divided by 32 before they are
					// passed to spawnWithVelocity.
					game.getFruitWorld( ).spawnWithVelocity( index , bubble.getX( ) + bubble.b( ) / 2f , bubble.getY( ) + bubble.c( ) / 2f , freeFallingUpdateHandler.b( ) / 32f , freeFallingUpdateHandler.c( ) / 32f );
					BubbleApplication.getInstance( ).getEngine( ).runOnUpdateThread( new Runnable( ) {

						@Override
						public void run( )
						{
							bubble.detachSelf( );
							BubbleApplication.getInstance( ).getSpritePool( ).recycle( bubble );
						}
					} );
				}
			}

			@Override
			public void reset( )
			{
			}
		};
	}

	@Override
	public void launch( Bubble bubble , float angle )
	{
		float veAngle = randomizeAngle( angle );
		float fallSpeed = randomFallSpeed( );
		FreeFallingUpdateHandler freeFallingUpdateHandler = new FreeFallingUpdateHandler( bubble , veAngle , fallSpeed );
		bubble.registerUpdateHandler( freeFallingUpdateHandler );
		bubble.registerUpdateHandler( createLandingHandler( freeFallingUpdateHandler , bubble ) );
	}

	class FreeFallingUpdateHandler extends PhysicsHandler {

		public FreeFallingUpdateHandler( Bubble bubble , float veAngle , float fallSpeed )
		{
			super( bubble );
			this.angle = veAngle;
			this.speed = fallSpeed;
			c( 313.8128f );
			// Uses the same sine and negative-cosine split as the flying bubble: angle 0 with
			// speed 680 gives (0, -680).
			a( speed * (float) Math.sin( angle ) , -speed * (float) Math.cos( angle ) );
		}

		private final float angle;
		private final float speed;

		@Override
		protected void onUpdate( float pSecondsElapsed , IEntity pEntity )
		{
			// The parent update runs first, so the edge test sees the position after this frame's
			// movement.
			super.onUpdate( pSecondsElapsed , pEntity );
			// bounce off the left and right edges
			if ( pEntity.getX( ) < 0 || pEntity.getX( ) + ( (Bubble) pEntity ).b( ) > 768.0f )
			{
				b( b( ) * -1 );
			}
		}

	}

}
