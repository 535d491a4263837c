// Stand-in for the game-center SDK (a sign-in service: not rebuilt). It logs each call; exit stands for the
// player confirming at once, and with no verification service here the player is not verified.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;

public class GameCenterSDK {
    private static final String TAG = "GameCenterStub";
    private static GameCenterSDK instance;

    private GameCenterSDK() {
    }

    public static void init(String appSecret, Context context) {
        Log.d(TAG, "init");
        instance = new GameCenterSDK();
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        Log.d(TAG, "doGetVerifiedInfo: not verified");
        callback.onFailure("no verification service: player not verified", -1);
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        Log.d(TAG, "onExit: player confirms");
        callback.exitGame();
    }

    public void jumpLeisureSubject() {
        Log.d(TAG, "jumpLeisureSubject: nothing to open here");
    }
}
