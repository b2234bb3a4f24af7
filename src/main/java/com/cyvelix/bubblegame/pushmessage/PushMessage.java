/*
 * Marker interface with no methods; EmptyPush is one implementation.
 */
package com.cyvelix.bubblegame.pushmessage;

public interface PushMessage {
}
