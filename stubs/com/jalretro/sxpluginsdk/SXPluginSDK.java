// Stand-in for the plug-in host's SDK (the host program is not served): what the host hands the plug-ins,
// what they register with it, and the host activity's events passed on to them.
package com.jalretro.sxpluginsdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SXPluginSDK {
    public static ISXGameExite GameExiteProxy;

    private static Activity activity;
    private static FrameLayout frameLayer;
    private static SXADSListener adsListener;
    private static float scaleFactor = 1f;
    private static final List<ISXActivity> activityListeners = new ArrayList<>();
    private static final Map<Integer, SXInterfaceSDK> sdks = new HashMap<>();

    private SXPluginSDK() {
    }

    /** The host's side: the activity, the layer the ads are drawn into, its listener and its scale. */
    public static void SetUp(Activity hostActivity, FrameLayout layer, SXADSListener listener, float scale) {
        activity = hostActivity;
        frameLayer = layer;
        adsListener = listener;
        scaleFactor = scale;
    }

    public static Activity GetActivity() {
        return activity;
    }

    public static ApplicationInfo GetAppInfo() {
        return activity.getApplicationInfo();
    }

    public static FrameLayout GetFrameLayer() {
        return frameLayer;
    }

    public static SXADSListener GetADSListener() {
        return adsListener;
    }

    public static float GetScaleFactor() {
        return scaleFactor;
    }

    public static void RegisterISXActivity(ISXActivity listener) {
        activityListeners.add(listener);
    }

    public static void RemoveISXActivity(ISXActivity listener) {
        activityListeners.remove(listener);
    }

    public static void RegisterSXInterfaceSDK(SXInterfaceSDK sdk) {
        sdks.put(sdk.GetSDKID(), sdk);
    }

    public static void RemoveSXInterfaceSDK(int id) {
        sdks.remove(id);
    }

    public static SXInterfaceSDK GetSXInterfaceSDK(int id) {
        return sdks.get(id);
    }

    public static void onPause() {
        for (ISXActivity listener : new ArrayList<>(activityListeners)) {
            listener.onActivityPause();
        }
    }

    public static void onResume() {
        for (ISXActivity listener : new ArrayList<>(activityListeners)) {
            listener.onActivityResume();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ISXActivity listener : new ArrayList<>(activityListeners)) {
            listener.onActivityRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
