package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost SDK's delegate: the callbacks that the Chartboost stand-in calls.
 */
public interface ChartboostDelegate {
    void didCacheInterstitial(String location);

    void didFailToLoadInterstitial(String location);

    void didShowInterstitial(String location);

    void didDismissInterstitial(String location);

    void didCloseInterstitial(String location);

    void didCacheMoreApps();

    void didFailToLoadMoreApps();

    void didShowMoreApps();

    void didDismissMoreApps();

    void didCloseMoreApps();
}
