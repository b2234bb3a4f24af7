/*
 * Empty interface with no methods, used as Accumulator's listener field type.
 */
package org.anddev.game.util;

public abstract interface AccumulatorListener
{
}
