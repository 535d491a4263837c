// Stand-in for the game-center SDK's app utility (a sign-in service: not rebuilt). It finishes the activity
// and does not kill the process, so a run or a test survives it.
package com.nearme.game.sdk.common.util;

import android.app.Activity;
import android.util.Log;

public final class AppUtil {
    private AppUtil() {
    }

    public static void exitGameProcess(Activity activity) {
        Log.d("GameCenterStub", "exitGameProcess");
        activity.finish();
    }
}
