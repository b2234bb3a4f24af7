/*
 * Declares an empty class with no fields or methods.
 */
package com.cyvelix.bubblegame;

public class BubbleScoreUtil {

}
