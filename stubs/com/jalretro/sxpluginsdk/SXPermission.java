// Stand-in for the plug-in host's SDK (not served): an ad that waits for the permission result.
package com.jalretro.sxpluginsdk;

public interface SXPermission {
    void PermissinLoad();
}
