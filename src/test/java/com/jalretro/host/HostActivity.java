package com.jalretro.host;

import android.app.Activity;

import com.jalretro.sxpluginsdk.SXPluginSDK;

/** The host game's activity: passes its pause, resume and permission result on through the host SDK. */
public class HostActivity extends Activity {
    @Override
    protected void onPause() {
        super.onPause();
        // The plug-ins learn of pause, resume and permission results only through these host SDK
        // calls.
        SXPluginSDK.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SXPluginSDK.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SXPluginSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
