/*
 * Connects the plugin host to the mobile ad SDK through a lazily built singleton. Construction
 * registers it with SXPluginSDK for SDK and activity events, reads the app ID from manifest
 * metadata, requests missing permissions and initialises the ad SDK if they are already granted.
 * Ad objects register through registerPermissionCallback and addLifecycleListener. When a later
 * permission result completes the grant, it initialises the SDK and calls PermissinLoad on every
 * registered callback. Activity pause and resume events are passed on to the lifecycle listeners.
 */
package com.jalretro.ads.sxoppo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.jalretro.sxpluginsdk.ISXActivity;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPermission;
import com.jalretro.sxpluginsdk.SXPermissionMgr;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OppoAdsManager implements SXInterfaceSDK, ISXActivity {
    /**
     * Holds one callback per id, and all of them are notified together once the permission result
     * completes the grant.
     */
    private Map<String, SXPermission> permissionCallbacks;
    private String appId;
    private Activity activity;
    private String[] requiredPermissions;
    /**
     * Only phone-state and storage have entries here, and it is this map that IsPermission and the
     * grant checks consult.
     */
    private Map<String, Boolean> permissionGranted;

    private static OppoAdsManager instance = null;
    private List<PauseResumeListener> lifecycleListeners;

    private OppoAdsManager() {
        registerSXPluginActivity();
        regsiterSXInterfaceSDK();
        permissionCallbacks = new HashMap<>();
        lifecycleListeners = new ArrayList<>();
        requiredPermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION};
        permissionGranted = new HashMap<String, Boolean>() {{
            put(Manifest.permission.READ_PHONE_STATE, false);
            put(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        }};
        activity = SXPluginSDK.GetActivity();
        ApplicationInfo info = SXPluginSDK.GetAppInfo();
        // The ID may be stored as an integer or a string. getInt returns the -1 default when the
        // key is absent or not an int, and the string read is then used instead. An integer 12345
        // becomes "12345". info.metaData must be non-null at this point.
        int numericAppId = info.metaData.getInt("OppoADS_APP_ID", -1);
        if (numericAppId == -1) {
            appId = info.metaData.getString("OppoADS_APP_ID");
        } else {
            appId = "" + numericAppId;
        }
        // Permissions still missing are requested with request code 10000, the same code that
        // onActivityRequestPermissionsResult matches on.
        List<String> permissions = SXPermissionMgr.hasNecessaryPMSGranted(activity, requiredPermissions, permissionGranted);
        if (permissions.size() > 0) {
            SXPermissionMgr.checkAndRequestPermissions(activity, permissions, 10000);
        }
        // The SDK is initialised here only if permission is already granted; otherwise
        // initialisation waits for the permission result.
        if (SXPermissionMgr.hasNecessaryPMSGranted(permissionGranted)) {
            initAdSdk();
        }
    }

    /**
     * The first call builds the instance, so SXPluginSDK's activity and app info must be available
     * by then.
     */
    public static OppoAdsManager getInstance() {
        if (instance == null) {
            instance = new OppoAdsManager();
        }
        return instance;
    }

    private void initAdSdk() {
        InitParams initParams = new InitParams.Builder().setDebug(false).build();
        MobAdManager.getInstance().init(activity, appId, initParams);
    }

    @Override
    public Integer GetSDKID() {
        // RewardBasedVideo returns the same ID, and RemoveSXInterfaceSDK receives it when this
        // object unregisters.
        return 80;
    }

    @Override
    public boolean IsPermission() {
        return SXPermissionMgr.hasNecessaryPMSGranted(permissionGranted);
    }

    public void addLifecycleListener(PauseResumeListener listener) {
        lifecycleListeners.add(listener);
    }

    public void registerPermissionCallback(String id, SXPermission sdkObject) {
        permissionCallbacks.put(id, sdkObject);
    }

    @Override
    public boolean onActivityBackPressed() {
        return false;
    }

    @Override
    public void onActivityDestroy() {
    }

    @Override
    public void onActivityPause() {
        // Listeners are notified in reverse order of registration, so the last one added is called
        // first.
        int i = lifecycleListeners.size();
        while (--i >= 0) {
            lifecycleListeners.get(i).onPause();
        }
    }

    @Override
    public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (10000 == requestCode) {
            // Scans the results from the end and acts only on the first permission that has an
            // entry in permissionGranted, then stops. The three-argument check runs again before
            // the map is consulted to decide whether to initialise the SDK and notify every
            // callback.
            for (int i = permissions.length; --i >= 0; ) {
                if (permissionGranted.containsKey(permissions[i])) {
                    SXPermissionMgr.hasNecessaryPMSGranted(activity, requiredPermissions, permissionGranted);
                    if (SXPermissionMgr.hasNecessaryPMSGranted(permissionGranted)) {
                        initAdSdk();
                        for (SXPermission sdkObject : permissionCallbacks.values()) {
                            sdkObject.PermissinLoad();
                        }
                    }
                    break;
                }
            }
            Log.d("SXOppoAds", "RequestCode: [" + requestCode + "]permissions: " + permissions.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityResume() {
        int i = lifecycleListeners.size();
        while (--i >= 0) {
            lifecycleListeners.get(i).onResume();
        }
    }

    @Override
    public void onActivityStart() {
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void registerSXPluginActivity() {
        SXPluginSDK.RegisterISXActivity(this);
    }

    @Override
    public void regsiterSXInterfaceSDK() {
        SXPluginSDK.RegisterSXInterfaceSDK(this);
    }

    @Override
    public void removeSXInterfaceSDK() {
        SXPluginSDK.RemoveSXInterfaceSDK(GetSDKID());
    }

    @Override
    public void removeSXPluginActivity() {
        SXPluginSDK.RemoveISXActivity(this);
    }
}
