// Stand-in for the ad SDK's interstitial (an ad service: not rebuilt). A load answers at once; a show is opened.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    private final String posId;
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MobAdManager.getInstance().answerLoad(posId, listener::onAdReady, listener::onAdFailed);
    }

    public void showAd() {
        listener.onAdShow();
    }

    public void destroyAd() {
        listener = null;
    }
}
