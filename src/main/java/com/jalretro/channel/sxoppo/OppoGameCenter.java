/*
 * Bridges the game-center SDK to the plugin host. Init reads the SDK name and app secret from the
 * JSON args, initialises the SDK and installs this object as the host's game-exit proxy. ExiteGame
 * starts the SDK's exit flow, and the SDK's exit callback ends the game process.
 */
package com.jalretro.channel.sxoppo;

import android.app.Activity;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.util.AppUtil;
import com.jalretro.sxpluginsdk.ISXGameExite;
import com.jalretro.sxpluginsdk.SXInterfaceOtherSDK;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

public class OppoGameCenter implements SXInterfaceOtherSDK, ISXGameExite, ApiCallback {
    private String sdkName;
    private Activity activity;
    private boolean initialized;

    /**
     * Passes this object as the callback, so the result arrives at onSuccess or onFailure below,
     * which do nothing with it.
     */
    public void DoGetVerifiedInfo() {
        GameCenterSDK.getInstance().doGetVerifiedInfo(this);
    }

    @Override
    public void ExiteGame() {
        // Stays a no-op when Init returned early because the secret was missing.
        if (!initialized)
            return;
        GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
            @Override
            public void exitGame() {
                AppUtil.exitGameProcess(activity);
            }
        });
    }

    @Override
    public String GetSDKName() {
        return sdkName;
    }

    @Override
    public void Init(JSONObject args) {
        sdkName = args.optString("SDKName");
        String appSecret = args.optString("AppSecret");
        // optString gives an empty string for a missing key. An absent AppSecret therefore leaves
        // initialized false and skips registering this object as the exit proxy.
        if (appSecret == null || appSecret.isEmpty()) {
            return;
        }
        initialized = true;
        activity = SXPluginSDK.GetActivity();
        GameCenterSDK.init(appSecret, activity);
        SXPluginSDK.GameExiteProxy = this;
    }

    public void JumpLeisureSubject() {
        GameCenterSDK.getInstance().jumpLeisureSubject();
    }

    @Override
    public void onFailure(String msg, int code) {
    }

    @Override
    public void onSuccess(String msg) {
    }
}
