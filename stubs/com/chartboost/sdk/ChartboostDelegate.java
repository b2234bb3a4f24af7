// Stand-in for the Chartboost ad SDK (com.chartboost.sdk): the delegate the game overrides, called members only.
package com.chartboost.sdk;

public interface ChartboostDelegate {

	boolean shouldRequestInterstitialsInFirstSession();

	boolean shouldDisplayMoreApps();

	void didCloseMoreApps();

	void didClickMoreApps();

	boolean shouldDisplayLoadingViewForMoreApps();

	void didCacheMoreApps();

	void didFailToLoadMoreApps();

	void didShowMoreApps();

	boolean shouldRequestInterstitial(String location);

	boolean shouldDisplayInterstitial(String location);

	void didCacheInterstitial(String location);

	void didShowInterstitial(String location);

	void didFailToLoadInterstitial(String location);

	void didDismissInterstitial(String location);

	void didCloseInterstitial(String location);

	void didClickInterstitial(String location);
}
