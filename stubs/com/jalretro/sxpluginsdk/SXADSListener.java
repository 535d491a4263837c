// Stand-in for the plug-in host's SDK (not served): the host's listener for ad events, keyed by the ad key.
package com.jalretro.sxpluginsdk;

public interface SXADSListener {
    void onAdLoaded(String adKey);

    void onAdFailedToLoad(String adKey, String message);

    void onAdOpened(String adKey);

    void onAdClosed(String adKey);

    void onAdStarted(String adKey);

    void onAdCompleted(String adKey);

    void onAdRewarded(String adKey, String status, int amount);
}
