/*
 * Neither method returns a value, so results reach the caller only through the WeiboCallback
 * passed in.
 */
package com.cyvelix.bubblegame.weibo;

/**
 * A microblog account the game posts through: following the game's account, or sharing a status.
 * Each call answers through the callback, with this service as its argument.
 */
public interface WeiboService {

	public void follow(WeiboCallback callback);

	public void shareStatus(String message, WeiboCallback callback);
}
