/*
 * Declares the public CountDown class, which has no fields or methods.
 */
package org.anddev.game.util;

public class CountDown
{
}
