// Stand-in for the ad SDK's entry point (an ad service: not rebuilt, no server, no network).
// It remembers the app id it was set up with; the ads load only once that is a non-empty id.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private volatile String appId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
        Log.d("MobAdStub", "init appId=" + appId);
        this.appId = appId;
    }

    /** Why an ad can't load, or null when it can. */
    public String whyNotReady(String posId) {
        if (appId == null || appId.isEmpty()) {
            return "ad SDK not initialised with an app id (placement " + posId + ")";
        }
        return null;
    }
}
