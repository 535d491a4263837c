// Stand-in for the ad SDK's rewarded video (an ad service: not rebuilt). A load answers at once; a show
// plays through at once: started, completed, rewarded.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
    private final String posId;
    private IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        ready = false;
        MobAdManager.getInstance().answerLoad(posId, () -> {
            ready = true;
            listener.onAdSuccess();
        }, listener::onAdFailed);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        listener.onVideoPlayStart();
        listener.onVideoPlayComplete();
        listener.onReward();
    }

    public void destroyAd() {
        ready = false;
        listener = null;
    }
}
