// Stand-in for the ad SDK's banner (an ad service: not rebuilt). Its view, a plain view, exists once a load
// has succeeded; a load answers at once.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final Activity activity;
    private final String posId;
    private View adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        MobAdManager.getInstance().answerLoad(posId, () -> {
            if (adView == null) {
                adView = new View(activity);
                adView.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
            }
            listener.onAdReady();
        }, listener::onAdFailed);
    }

    public void destroyAd() {
        adView = null;
    }
}
