// Stand-in for the plug-in host's SDK (not served): a plug-in SDK that the host keeps by its id.
package com.jalretro.sxpluginsdk;

public interface SXInterfaceSDK {
    Integer GetSDKID();

    boolean IsPermission();

    void regsiterSXInterfaceSDK();

    void removeSXInterfaceSDK();
}
