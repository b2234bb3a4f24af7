/*
 * Both methods receive the service that made the call, so one callback object can serve Sina and
 * Tencent calls and tell them apart.
 */
package com.cyvelix.bubblegame.weibo;

/**
 * Answer of a {@link WeiboService} call. On failure, ret and errorCode are the service's own codes,
 * or null when it gave none.
 */
public interface WeiboCallback {

	public void onSuccess(WeiboService weiboService);

	public void onFailure(WeiboService weiboService, String ret, String errorCode);
}
