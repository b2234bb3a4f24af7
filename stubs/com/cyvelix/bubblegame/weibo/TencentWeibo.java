// Stand-in for the Tencent Weibo client (an outside social service that can't be reached here): every call answers
// as an unreachable service does, through the failure callback with no service codes.
package com.cyvelix.bubblegame.weibo;

public class TencentWeibo implements WeiboService {

	@Override
	public void follow(WeiboCallback callback) {
		callback.onFailure(this, null, null);
	}

	@Override
	public void shareStatus(String message, WeiboCallback callback) {
		callback.onFailure(this, null, null);
	}
}
