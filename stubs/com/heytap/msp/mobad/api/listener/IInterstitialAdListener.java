// Stand-in for the ad SDK's interstitial listener (an ad service: not rebuilt).
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener {
    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdReady();

    void onAdShow();
}
