/*
 * Picks a color for a special bubble that has just landed in slot cindex, then reports the landing
 * to the game. trigger asks findDominantColor which of the level's colors would form the largest
 * connected group at that slot. It passes that color to the subclass hook changeColor and then
 * calls handleBubbleLanded with it. The rainbow handler leaves the board as it is, while the water
 * handler repaints nearby bubbles through handleBubbleHit before the landing is handled.
 */
package com.cyvelix.bubblegame.behavior;

import com.cyvelix.bubblegame.BubbleAlgorithm;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.bubble.Bubble;

public abstract class ChangeColorBubbleAttachHandler implements BubbleBehaviorType
{

	public ChangeColorBubbleAttachHandler( )
	{
	}

	/**
	 * 
	 * 在统计cindex周围的相连接的同色气泡的时候，找出数量最多的气泡代表的颜色
	 * 
	 * @param game
	 * @param cindex
	 * @return
	 */
	private int findDominantColor( BubbleGame game , int cindex )
	{
		// Each level color is written into the slot in turn and the size of the resulting
		// connected group is measured. The strict greater-than keeps the earliest color on ties,
		// and with no colors the result stays 0.
		int[] choices = game.getLevelData( ).getColorTypes( );
		BubbleAlgorithm algorithm = game.getBubbleAlgorithm( );
		int color = 0;
		int maxBubbles = 0;
		for ( int i = 0 ; i < choices.length ; i++ )
		{
			algorithm.setBubble( cindex , choices[i] );
			int[] consecutive = algorithm.getConsecutiveBubbles( cindex );
			if ( consecutive.length > maxBubbles )
			{
				color = choices[i];
				maxBubbles = consecutive.length;
			}
		}
		// Probing leaves the slot marked empty (-1), whatever it held before.
		algorithm.setBubble( cindex , -1 );
		return color;
	}

	@Override
	public void trigger( Bubble bubble , BubbleGame game , int cindex , int lastTouchDirection , float lastVx , float lastVy )
	{
		int dominantColor = findDominantColor( game , cindex );

		changeColor( game , cindex , dominantColor );

		game.handleBubbleLanded( cindex , dominantColor , bubble.isFixed( ) , lastTouchDirection );
	}

	protected abstract void changeColor( BubbleGame game , int cindex , int color );

	/**
	 * 彩虹泡泡的处理类，什么都不做
	 * 
	 * @see Bubble
	 */
	public static class RainbowBubbleAttachHandler extends ChangeColorBubbleAttachHandler
	{

		@Override
		protected void changeColor( BubbleGame game , int cindex , int dominantColor )
		{
			// do nothing
		}

	}

	public static class WaterBubbleAttachHandler extends ChangeColorBubbleAttachHandler
	{

		/**
		 * square of a double
		 * 
		 * @param value
		 * @return
		 */
		private double square( double value )
		{
			return Math.pow( value , 2.0 );
		}

		private boolean containsColor( int color , int[] valid )
		{
			boolean found = false;
			for ( int i = 0 ; i < valid.length ; i++ )
			{
				if ( color == valid[i] )
				{
					found = true;
					break;
				}
			}
			return found;
		}

		@Override
		protected void changeColor( BubbleGame game , int cindex , int newColor )
		{
			BubbleAlgorithm algorithm = game.getBubbleAlgorithm( );
			int[] valid = game.getLevelData( ).getColorTypes( );
			int maxIndex = algorithm.getLastOccupiedIndex( );
			// Squared distances are compared with 124 squared (15376). A bubble 100 across and 60
			// up gives 10000 + 3600 = 13600 and is recolored; one 110 across and 60 up gives 15700
			// and is not. Slots whose value is not a level color are skipped.
			for ( int i = 0 ; i <= maxIndex ; i++ )
			{
				if ( containsColor( algorithm.getBubble( i ) , valid ) )
				{
					if ( square( algorithm.getBubbleY( cindex ) - algorithm.getBubbleY( i ) ) + square( algorithm.getBubbleX( cindex ) - algorithm.getBubbleX( i ) ) <= square( 124.0 ) )
					{
						game.handleBubbleHit( i , newColor );
					}
				}
			}
		}

	}
}
