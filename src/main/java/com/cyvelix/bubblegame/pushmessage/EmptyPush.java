/*
 * Empty PushMessage implementation that adds no fields or methods.
 */
package com.cyvelix.bubblegame.pushmessage;

public class EmptyPush implements PushMessage {

}
