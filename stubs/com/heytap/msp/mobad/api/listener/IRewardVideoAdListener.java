// Stand-in for the ad SDK's rewarded video listener (an ad service: not rebuilt).
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdClick(long time);

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdSuccess();

    void onLandingPageClose();

    void onLandingPageOpen();

    void onReward(Object... info);

    void onVideoPlayClose(long time);

    void onVideoPlayComplete();

    void onVideoPlayError(String msg);

    void onVideoPlayStart();
}
