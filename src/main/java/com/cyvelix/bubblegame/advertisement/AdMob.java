/*
 * Shows and hides a banner ad inside a container view. init must run first: it finds the
 * container, builds the ad view at a size chosen by device type, attaches it and loads an ad.
 * Whether the banner starts visible comes from the online parameter "show_banner", read once at
 * construction. show and hide check visibility on the calling thread but post the actual view
 * change to the application's handler.
 */
package com.cyvelix.bubblegame.advertisement;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.cyvelix.bubblegame.AdIdManager;
import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;

import org.anddev.andengine.ext.AndLog;

public class AdMob implements Advertisement {
	
	LinearLayout bannerContainer;
	private AdView adView;

	private final String tag = "AdMob";
	
	private final boolean showBanner;
	
	public AdMob() {
		showBanner = readShowBannerConfig();
	}
	
	final void loadAd() {
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}
	
	private static boolean readShowBannerConfig() {
		String show = BubbleApplication.getInstance().getOnlineParameter().getValue("show_banner");
		// parseBoolean returns true only for "true", in any case; a missing value (null) or any
		// other text gives false.
		return Boolean.parseBoolean(show);
	}
	
	@Override
	public void show() {
		// Skipped when already visible, so repeated calls do not reload the ad.
		if (!isVisible()) {
			final BubbleApplication app = BubbleApplication.getInstance();
			Handler mHandler = app.getHandler();
			mHandler.post(new Runnable(){
				@Override
				public void run() {
					// Each show requests a fresh ad before revealing the container.
					loadAd();
					bannerContainer.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	@Override
	public void init(Activity activity) {
		bannerContainer = (LinearLayout) activity.findViewById(R.id.baiduad);
		
		boolean isPad = BubbleApplication.getInstance().isTablet();
		if (AndLog.debugEnabled) {
			AndLog.b(tag, "init... isPad=" + isPad);
		}
		// Tablets get the larger IAB banner; phones get the standard one.
		AdSize adSize = isPad ? AdSize.IAB_BANNER : AdSize.BANNER;
		if (AndLog.debugEnabled) {
			AndLog.b(tag, "id=" + AdIdManager.getInstance().getBannerId());
		}
		adView = new AdView (activity, adSize, AdIdManager.getInstance().getBannerId());
		bannerContainer.addView(adView);
		
		// The ad loads even when the banner is about to be hidden.
		loadAd();
		if (!showBanner) {
			hide();
		}
	}

	@Override
	public void hide() {
		if (isVisible()) {
			final BubbleApplication app = BubbleApplication.getInstance();
			Handler mHandler = app.getHandler();
			mHandler.post(new Runnable(){
				@Override
				public void run() {
					bannerContainer.setVisibility(View.GONE);
				}
			});
		}
	}
	
	public boolean isVisible() {
		// Reads the container directly, so this throws if called before init.
		return bannerContainer.getVisibility() == View.VISIBLE;
	}
}
