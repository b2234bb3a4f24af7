/*
 * Shows an AdMob interstitial on a subset of showAd calls and resumes the game when the ad is
 * dismissed. Whether ads run, and how many calls are skipped between them, come from online
 * parameters read once at construction. init must run before any ad loads, because it creates the
 * InterstitialAd. showAd posts loadAd to the application handler, onReceiveAd shows the loaded ad,
 * and onDismissScreen resumes the game that showAd saved.
 */
package com.cyvelix.bubblegame.fullscreenadvertisement;

import android.app.Activity;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;

import org.anddev.andengine.ext.AndLog;

public class AdMobFullAd implements AdListener, FullScreenAd {
    private final String tag = "AdMobFullAd";

    /**
     * Read when the object is built, so later changes to the online parameters do not affect this
     * instance.
     */
    private final boolean fullAdEnabled = isFullAdEnabled();
    private final int fullAdShowCount = getFullAdShowCount();
    // 计数器
    private int adCounter = fullAdShowCount;
    // 广告关闭后，继续游戏
    private BubbleGame game;
    private InterstitialAd interstitialAd;

    public AdMobFullAd() {
    }

    final void loadAd() {
        if (AndLog.debugEnabled) {
            AndLog.b(tag, "\u663e\u793a\u5168\u5c4f\u5e7f\u544a");
        }
        AdRequest adRequest = new AdRequest();
        interstitialAd.loadAd(adRequest);
    }

    private static boolean isFullAdEnabled() {
        String showAd = BubbleApplication.getInstance().getOnlineParameter().getValue("show_full_ad");
        return Boolean.parseBoolean(showAd);
    }

    private static int getFullAdShowCount() {
        String adShowCount = BubbleApplication.getInstance().getOnlineParameter().getValue("full_ad_show_count");
        return Integer.parseInt(adShowCount);
    }

    @Override
    public void init(Activity activity) {
        // 初始化admob全屏广告
        interstitialAd = new InterstitialAd(activity, "YOUR_ADMOB_AD_UNIT_ID");
        interstitialAd.setAdListener(this);
    }

    @Override
    public void showAd(BubbleGame game) {
        if (fullAdEnabled) {
            // With a count of 3, call 1 shows and resets the counter to 0, calls 2 to 4 raise it
            // to 3, and call 5 shows again, so ads appear on calls 1, 5, 9 and so on.
            if (adCounter >= fullAdShowCount) {
                adCounter = 0;
                // Kept so that onDismissScreen can resume this game.
                this.game = game;
                BubbleApplication.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                });
            } else {
                adCounter++;
            }
        }
    }

    /**
     * No lifecycle work is done for this ad type.
     */
    @Override
    public void start(Activity activity) {

    }

    @Override
    public void stop(Activity activity) {

    }

    @Override
    public void destroy(Activity activity) {

    }

    @Override
    public void onDismissScreen(Ad ad) {
        if (AndLog.debugEnabled) {
            AndLog.b(tag, "onDismissScreen");
        }
        if (game != null) {
            game.resumeGame();
        }
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
        if (AndLog.debugEnabled) {
            AndLog.b(tag, "onFailedToReceiveAd, errorCode is " + errorCode);
        }
    }

    @Override
    public void onLeaveApplication(Ad ad) {
        if (AndLog.debugEnabled) {
            AndLog.b(tag, "onLeaveApplication");
        }
    }

    @Override
    public void onPresentScreen(Ad ad) {
        if (AndLog.debugEnabled) {
            AndLog.b(tag, "onPresentScreen");
        }
    }

    @Override
    public void onReceiveAd(Ad ad) {
        if (AndLog.debugEnabled) {
            AndLog.b(tag, "onReceiveAd");
        }
        // The ad is shown as soon as it loads, so nothing is preloaded between showAd calls.
        interstitialAd.show();
    }
}
