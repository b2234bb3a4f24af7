/*
 * Holds only the nested PushType enum; the outer class has no other members.
 */
package com.cyvelix.bubblegame.pushmessage;

/**
 * PushMessage工具的外观类
 *
 */
public class PushMessageFacade {

	public enum PushType {
		kuguo,empty
	}
}
