/*
 * Moves a launched bubble in a straight line, bounces it off the side walls, and snaps it into a
 * free grid slot when it reaches the top or touches another bubble. launch registers a
 * FlyingUpdateHandler, whose onUpdate advances the bubble each frame and, on contact, calls
 * findNearestSlot and then attachBubble. attachBubble either animates the bubble into the slot
 * through moveToSlot and moveTo, or discards the bubble when no slot is free. In the first case
 * the neighbors are nudged by rotateNeighbors and the bubble's attach handler fires once the move
 * ends. All grid reads and writes go through the game's BubbleAlgorithm.
 */
package com.cyvelix.bubblegame.behavior;

import com.cyvelix.bubblegame.BubbleAlgorithm;
import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.bubble.Bubble;
import com.cyvelix.bubblegame.bubblescene.BubbleSpriteBatch;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.IUpdateHandler.IUpdateHandlerMatcher;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.util.modifier.IModifier;

public class FixedAngleBehavior implements BubbleBehavior
{

	public FixedAngleBehavior( BubbleGame game )
	{
		this.game = game;
	}

	/**
	 * Holds one value per neighbor direction, indexed in the same order as the adjacents array in
	 * rotateNeighbors: right, lower right, lower left, left, upper left, upper right.
	 */
	private static final double[] ANGLES = new double[] {
			0.0,
			1.0471975511965976,
			2.0943951023931953,
			3.141592653589793,
			4.1887902047863905,
			5.235987755982988 };

	/**
	 * 找出离现有位置最近的一个格子
	 * 
	 * @param x
	 * @param y
	 * @param cindex
	 * @return -1 if none is found
	 */
	final int findNearestSlot( float x , float y , int cindex )
	{
		int bestIndex = -1;
		BubbleAlgorithm algorithm = game.getBubbleAlgorithm( );
		int[] adjacent = algorithm.getAdjacentIndices( cindex );
		float minDist = Float.MAX_VALUE;
		// Visits every neighbor of cindex and then cindex itself, keeping only empty slots (value
		// -1). It picks the one whose center has the smallest squared distance to (x, y); on equal
		// distances the earlier slot wins, and the result is -1 when all are occupied.
		for ( int j = 0 ; j < adjacent.length + 1 ; j++ )
		{
			int index;
			if ( j < adjacent.length )
			{
				index = adjacent[j];
			}
			else
				index = cindex;
			if ( algorithm.getBubble( index ) == -1 )
			{
				float centerx = algorithm.getBubbleX( index );
				float centery = algorithm.getBubbleY( index );
				float dist = ( x - centerx ) * ( x - centerx ) + ( y - centery ) * ( y - centery );
				if ( dist < minDist )
				{
					bestIndex = index;
					minDist = dist;
				}

			}
			else
			{
				AndLog.b( "FixedAngleBehavior" , "There is allready one bubble on index " + index );
			}
		}
		return ( bestIndex >= 0 ) ? bestIndex : -1;
	}

	private void rotateNeighbors( int cindex )
	{
		BubbleAlgorithm algorithm = getGame( ).getBubbleAlgorithm( );
		BubbleSpriteBatch batch = getGame( ).getScene( ).getSpriteBatch( );
		int[] adjacents = {
				algorithm.getRight( cindex ),
				algorithm.getLowerRight( cindex ),
				algorithm.getLowerLeft( cindex ),
				algorithm.getLeft( cindex ),
				algorithm.getUpperLeft( cindex ),
				algorithm.getUpperRight( cindex ) };
		for ( int i = 0 ; i < 6 ; i++ )
		{
			int index = adjacents[i];
			// A neighbor is updated only if it is on the grid, holds a bubble and has a sprite in
			// the batch; it receives the ANGLES entry for its direction.
			if ( ( index >= 0 ) && ( algorithm.getBubble( index ) >= 0 ) && batch.getBubble( index ) != null )
			{
				batch.getBubble( index ).update( ANGLES[i] );
			}
		}
	}

	final void attachBubble( final Bubble bubble , final float x , final float y , final int cindex , final int newCindex , final float vx , final float vy )
	{
		// With no free slot, the flying bubble is detached and returned to the sprite pool on the
		// update thread instead of being placed.
		if ( newCindex >= 0 )
		{
			moveToSlot( bubble , newCindex , cindex , vx , vy );
		}
		else
		{
			AndLog.error( "FixedAngleBehavior" , "can not find nearest position!" );
			final Bubble removing = bubble;
			BubbleApplication.getInstance( ).getEngine( ).runOnUpdateThread( new Runnable( ) {

				@Override
				public void run( )
				{
					removing.detachSelf( );
					BubbleApplication.getInstance( ).getSpritePool( ).recycle( removing );
				}
			} );
		}
	}

	private void moveToSlot( final Bubble bubble , final int newCindex , final int cindex , final float vx , final float vy )
	{
		// The slot's center is the move target. The attach handler receives cindex as its
		// lastTouchDirection argument: the index of the bubble that was hit, or -1 when the top
		// was reached.
		moveTo( bubble , getGame( ).getBubbleAlgorithm( ).getBubbleX( newCindex ) , getGame( ).getBubbleAlgorithm( ).getBubbleY( newCindex ) , new IEntityModifierListener( ) {

			@Override
			public void onModifierStarted( IModifier<IEntity> pModifier , IEntity pItem )
			{
			}

			@Override
			public void onModifierFinished( IModifier<IEntity> pModifier , IEntity pItem )
			{
				bubble.getAttachHandler( ).trigger( bubble , getGame( ) , newCindex , cindex , vx , vy );
			}
		} );
		// Runs as soon as the move is registered rather than when it finishes, so neighbors react
		// while the bubble is still sliding in.
		rotateNeighbors( newCindex );
	}

	public final BubbleGame getGame( )
	{
		return game;
	}

	final BubbleGame game;

	@Override
	public void launch( Bubble bubble , float angle )
	{
		// The velocity has magnitude 1100, split by sine and negative cosine. Angle 0 gives vx 0
		// and vy -1100, so y decreases; angle 0.5 gives vx about 527 and vy about -965.
		bubble.registerUpdateHandler( new FlyingUpdateHandler( bubble , angle , Math.sin( angle ) * 1100.0 , Math.cos( angle ) * -1100.0 ) );
	}

	public void moveTo( final Bubble bubble , float x , float y , final IEntityModifierListener callback )
	{
		// The move lasts 0.06 seconds. The target is x minus half of b() and y minus half of c(),
		// the inverse of how onUpdate turns a position into a center, so the center ends on (x,
		// y).
		bubble.registerEntityModifier( new MoveModifier( 0.06f , bubble.getX( ) , x - bubble.b( ) / 2f , bubble.getY( ) , y - bubble.c( ) / 2 , new IEntityModifierListener( ) {

			@Override
			public void onModifierStarted( IModifier<IEntity> pModifier , IEntity pItem )
			{
			}

			@Override
			public void onModifierFinished( IModifier<IEntity> pModifier , IEntity pItem )
			{
				// Detaching and recycling are only queued on the update thread, so the callback
				// that follows still receives the bubble. The attach handler reads it, for example
				// isFixed, after the move.
				BubbleApplication.getInstance( ).getEngine( ).runOnUpdateThread( new Runnable( ) {

					@Override
					public void run( )
					{
						bubble.detachSelf( );
						BubbleApplication.getInstance( ).getSpritePool( ).recycle( bubble );
					}
				} );
				callback.onModifierFinished( pModifier , pItem );
			}
		} ) );
	}

	public class FlyingUpdateHandler implements IUpdateHandler {

		private float appliedVX;
		private final float appliedVY;
		private float inverseSlope;
		private float pivotX;
		private float pivotY;
		private final float angle;
		private final Bubble bubble;
		private float[] pivot;

		/**
		 * @param bubble
		 * @param angle
		 * @param vx
		 * @param vy
		 */
		public FlyingUpdateHandler( Bubble bubble , float angle , double vx , double vy )
		{
			pivot = game.getScene( ).getLauncherPosition( );
			pivotX = pivot[0];
			pivotY = pivot[1];
			this.bubble = bubble;
			this.angle = angle;
			this.appliedVX = (float) vx;
			this.appliedVY = (float) vy;
			// Kept with the pivot for the bounce computations and negated together with vx at each
			// wall. At angle 0 it is infinite, but vx is then 0, so neither bounce branch runs.
			this.inverseSlope = (float) ( 1.0 / Math.tan( -this.angle ) );
		}

		@Override
		public void onUpdate( float pSecondsElapsed )
		{
			final float cx = bubble.getX( );
			final float cy = bubble.getY( );

			// The candidate position for this frame is tested first; the bubble is moved to it
			// only in the last branch, when nothing is hit.
			float x = cx + this.appliedVX * pSecondsElapsed;
			float y = cy + this.appliedVY * pSecondsElapsed;

			final float centerx = x + this.bubble.b( ) / 2f;
			final float centery = y + this.bubble.c( ) / 2f;

			if ( this.appliedVX < 0.0f && game.getBubbleAlgorithm( ).isOutOfLeftBound( centerx , centery ) )
			{
				// The bubble is placed at the contact point from computeLeftBounce. That point
				// also becomes the new pivot, so the next bounce is computed from here.
				float[] pivots = getGame( ).getBubbleAlgorithm( ).computeLeftBounce( inverseSlope , pivotX , pivotY );
				this.bubble.setPosition( pivots[0] - bubble.b( ) / 2f , pivots[1] - bubble.c( ) / 2f );
				this.appliedVX *= -1.0f;
				this.inverseSlope *= -1.0f;
				pivotX = pivots[0];
				pivotY = pivots[1];
			}
			else if ( this.appliedVX > 0.0f && game.getBubbleAlgorithm( ).isOutOfRightBound( centerx , centery ) )
			{
				float[] pivots = getGame( ).getBubbleAlgorithm( ).computeRightBounce( inverseSlope , pivotX , pivotY );
				this.bubble.setPosition( pivots[0] - bubble.b( ) / 2f , pivots[1] - bubble.c( ) / 2f );
				this.appliedVX *= -1.0f;
				this.inverseSlope *= -1.0f;
				pivotX = pivots[0];
				pivotY = pivots[1];
			}
			else if ( game.getBubbleAlgorithm( ).isAboveTop( centerx , centery ) )
			{
				bubble.a( new IUpdateHandlerMatcher( ) {
					@Override
					public boolean matches( IUpdateHandler pUpdateHandler )
					{
						return pUpdateHandler instanceof FlyingUpdateHandler;
					}
				} );

				// Guesses a starting slot from the x center. For example, centerx 400 gives 400 /
				// 62 = 6.45, truncated to 6; values of 682 or more are capped to 10.
				// findNearestSlot then searches that slot and its neighbors.
				int guessSlope = (int) ( centerx / 62.0f );
				if ( guessSlope > 10 )
				{
					guessSlope = 10;
				}
				final int newCindex = findNearestSlot( centerx , centery , guessSlope );
				// Passing -1 as cindex marks that the bubble stopped at the top rather than
				// against another bubble.
				attachBubble( bubble , centerx , centery , -1 , newCindex , this.appliedVX , this.appliedVY );
			}
			else
			{
				// A result of -1 means nothing was touched; otherwise the hit index seeds the
				// nearest-slot search around it.
				int collideIndex = game.getBubbleAlgorithm( ).findCollisionAtRadius( centerx , centery );
				if ( collideIndex > -1 )
				{
					bubble.a( new IUpdateHandlerMatcher( ) {
						@Override
						public boolean matches( IUpdateHandler pUpdateHandler )
						{
							return pUpdateHandler instanceof FlyingUpdateHandler;
						}
					} );

					int newCindex = findNearestSlot( centerx , centery , collideIndex );
					attachBubble( bubble , centerx , centery , collideIndex , newCindex , this.appliedVX , this.appliedVY );
				}
				else
				{
					bubble.setPosition( x , y );

				}
			}
		}

		@Override
		public void reset( )
		{
		}

	}
}
