/*
 * Shows Chartboost interstitials and resumes the game when one is dismissed. init takes the shared
 * Chartboost instance, registers the app credentials with a delegate and starts a session. start,
 * stop and destroy forward the activity lifecycle to the SDK, so init must come first. showAd
 * requests an interstitial and stores the game, which the delegate resumes on dismissal.
 */
package com.cyvelix.bubblegame.fullscreenadvertisement;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.cyvelix.bubblegame.BubbleGame;

import org.anddev.andengine.ext.AndLog;

public class ChartBoostAd implements FullScreenAd {
    private final String appId = "YOUR_CHARTBOOST_APP_ID";
    private final String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

    // 广告关闭后，继续游戏
    BubbleGame game;
    Chartboost chartboost;

    public ChartBoostAd() {
    }

    /**
     * The delegate turns off the more-apps screen and permits interstitials at every location;
     * most of its callbacks do nothing.
     */
    private ChartboostDelegate createDelegate() {
        return new ChartboostDelegate() {
            @Override
            public boolean shouldRequestInterstitialsInFirstSession() {
                // Allows interstitial requests even in the app's first session.
                return true;
            }

            // 是否显示更多应用,返回false不显示
            @Override
            public boolean shouldDisplayMoreApps() {
                return false;
            }

            // 隐藏更多应用
            @Override
            public void didCloseMoreApps() {
            }

            @Override
            public void didClickMoreApps() {
            }

            @Override
            public boolean shouldDisplayLoadingViewForMoreApps() {
                return false;
            }

            @Override
            public void didCacheMoreApps() {

            }

            @Override
            public void didFailToLoadMoreApps() {

            }

            @Override
            public void didShowMoreApps() {
            }

            @Override
            public boolean shouldRequestInterstitial(String location) {
                return true;
            }

            @Override
            public boolean shouldDisplayInterstitial(String location) {
                // Every location may display an interstitial, with no frequency limit applied
                // here.
                return true;
            }

            // 将插页广告保存到本地
            @Override
            public void didCacheInterstitial(String location) {
            }

            // 显示相关插页广告
            @Override
            public void didShowInterstitial(String location) {
                if (AndLog.debugEnabled) {
                    AndLog.b("ChartBoostAd", "show interstitial success! " + location);
                }
            }

            @Override
            public void didFailToLoadInterstitial(String location) {
                if (AndLog.debugEnabled) {
                    AndLog.b("ChartBoostAd", "show interstitial failed! " + location);
                }
            }

            @Override
            public void didDismissInterstitial(String location) {
                // Caches the next interstitial for the same location so that a later showAd can
                // display it, then resumes the saved game.
                chartboost.cacheInterstitial(location);
                if (game != null) {
                    game.resumeGame();
                }
            }

            @Override
            public void didCloseInterstitial(String location) {
            }

            @Override
            public void didClickInterstitial(String location) {
            }
        };
    }

    @Override
    public void init(Activity activity) {
        // 初始化广告
        chartboost = Chartboost.sharedChartboost();
        // The delegate reads chartboost and game through this object, so both fields serve its
        // callbacks.
        chartboost.onCreate(activity, appId, appSignature, createDelegate());
        chartboost.startSession();
    }

    @Override
    public void showAd(BubbleGame bubbleGame) {
        chartboost.showInterstitial();
        // game is set right after the request, and the dismissal callback reads it to resume play.
        game = bubbleGame;
    }

    @Override
    public void start(Activity activity) {
        // start, stop and destroy forward to the SDK and depend on init having set chartboost.
        chartboost.onStart(activity);
    }

    @Override
    public void stop(Activity activity) {
        chartboost.onStop(activity);
    }

    @Override
    public void destroy(Activity activity) {
        chartboost.onDestroy(activity);
    }
}
