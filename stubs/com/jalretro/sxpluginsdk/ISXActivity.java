// Stand-in for the plug-in host's SDK (not served): receives the host activity's events.
package com.jalretro.sxpluginsdk;

import android.content.Intent;

public interface ISXActivity {
    boolean onActivityBackPressed();

    void onActivityDestroy();

    void onActivityPause();

    void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onActivityResume();

    void onActivityStart();

    void onActivityStop();

    void registerSXPluginActivity();

    void removeSXPluginActivity();
}
