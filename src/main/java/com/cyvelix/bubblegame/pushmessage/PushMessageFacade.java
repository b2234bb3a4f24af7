package com.cyvelix.bubblegame.pushmessage;

/**
 * PushMessage工具的外观类
 *
 */
public class PushMessageFacade {}
