/*
 * An empty public class declaring no constants or methods.
 */
package com.cyvelix.bubblegame.bubblemap;

public class TMXObjectConstants {

}
