// Stand-in for the ad SDK's native ad (an ad service: not rebuilt). A load answers at once with one
// placeholder ad whose texts name its placement; no server hosts images, so it has none and no logo.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    private final String posId;
    private INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        MobAdManager.getInstance().answerLoad(posId,
                () -> listener.onAdSuccess(Collections.<INativeAdData>singletonList(new PlaceholderAd(posId))),
                (code, msg) -> listener.onAdFailed(new NativeAdError(code, msg)));
    }

    public void destroyAd() {
        listener = null;
    }

    private static final class PlaceholderAd implements INativeAdData {
        private final String posId;

        PlaceholderAd(String posId) {
            this.posId = posId;
        }

        public boolean isAdValid() {
            return true;
        }

        public List<INativeAdFile> getImgFiles() {
            return null;
        }

        public INativeAdFile getLogoFile() {
            return null;
        }

        public String getTitle() {
            return "Ad " + posId;
        }

        public String getDesc() {
            return "Placeholder ad for placement " + posId;
        }

        public String getClickBnText() {
            return "Open " + posId;
        }

        public void onAdClick(View view) {
            Log.d("MobAdStub", "native ad clicked: " + posId);
        }

        public void onAdShow(View view) {
            Log.d("MobAdStub", "native ad shown: " + posId);
        }
    }
}
