// Stand-in for the game-center SDK's API callback (a sign-in service: not rebuilt).
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String msg);

    void onFailure(String msg, int code);
}
