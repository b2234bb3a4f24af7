/*
 * Callbacks for the start and the end of BubbleLoadingScene loading.
 */
package com.cyvelix.bubblegame;

public interface LoadingListener {

	public void onLoadingStart(BubbleLoadingScene callback);

	public void onLoadingEnd(BubbleLoadingScene callback);

}
