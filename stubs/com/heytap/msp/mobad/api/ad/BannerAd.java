// Stand-in for the ad SDK's banner (an ad service: not rebuilt). Its view is a plain view; a load answers at once.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final String posId;
    private View adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        adView = new View(activity);
        adView.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        MobAdManager.getInstance().answerLoad(posId, listener::onAdReady, listener::onAdFailed);
    }

    public void destroyAd() {
        adView = null;
    }
}
