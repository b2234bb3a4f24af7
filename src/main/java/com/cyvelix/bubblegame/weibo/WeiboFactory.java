/*
 * Each call builds a new SinaWeibo or TencentWeibo and returns it typed only as WeiboService.
 */
package com.cyvelix.bubblegame.weibo;

public class WeiboFactory {

	public static WeiboService sina() {
		return new SinaWeibo();
	}

	public static WeiboService tencent() {
		return new TencentWeibo();
	}
}
