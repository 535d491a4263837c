// Stand-in for the ad SDK's entry point (an ad service: not rebuilt, no server, no network).
// It remembers the app id it was set up with; the ads load only once that is a non-empty id.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

import java.util.function.BiConsumer;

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

    /** Answers an ad's load at once: ready once set up with a non-empty app id, else failed with the reason. */
    public void answerLoad(String posId, Runnable ready, BiConsumer<Integer, String> failed) {
        if (appId == null || appId.isEmpty()) {
            failed.accept(-1, "ad SDK not initialised with an app id (placement " + posId + ")");
        } else {
            ready.run();
        }
    }
}
