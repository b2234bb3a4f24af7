package com.cyvelix.bubblegame.pushmessage;

/**
 * The two push types. Declaration order fixes each constant's ordinal.
 */
public enum PushMessageFacade$PushType {
	kuguo,empty
}
