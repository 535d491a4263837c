// Stand-in for the plug-in host's SDK (not served): checks and requests runtime permissions on the activity.
package com.jalretro.sxpluginsdk;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SXPermissionMgr {
    private SXPermissionMgr() {
    }

    /** Records in granted the state of each permission it holds; returns the permissions not granted. */
    public static List<String> hasNecessaryPMSGranted(Activity activity, String[] permissions, Map<String, Boolean> granted) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            boolean ok = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            if (granted.containsKey(permission)) {
                granted.put(permission, ok);
            }
            if (!ok) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public static boolean hasNecessaryPMSGranted(Map<String, Boolean> granted) {
        return !granted.containsValue(false);
    }

    public static void checkAndRequestPermissions(Activity activity, List<String> permissions, int requestCode) {
        activity.requestPermissions(permissions.toArray(new String[0]), requestCode);
    }
}
