// Stand-in for the Chartboost ad SDK (com.chartboost.sdk): the delegate the game overrides, called members only.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {

	public boolean shouldRequestInterstitialsInFirstSession() {
		return true;
	}

	public boolean shouldDisplayMoreApps() {
		return true;
	}

	public void didCloseMoreApps() {
	}

	public void didClickMoreApps() {
	}

	public boolean shouldDisplayLoadingViewForMoreApps() {
		return true;
	}

	public void didCacheMoreApps() {
	}

	public void didFailToLoadMoreApps() {
	}

	public void didShowMoreApps() {
	}

	public boolean shouldRequestInterstitial(String location) {
		return true;
	}

	public boolean shouldDisplayInterstitial(String location) {
		return true;
	}

	public void didCacheInterstitial(String location) {
	}

	public void didShowInterstitial(String location) {
	}

	public void didFailToLoadInterstitial(String location) {
	}

	public void didDismissInterstitial(String location) {
	}

	public void didCloseInterstitial(String location) {
	}

	public void didClickInterstitial(String location) {
	}
}
