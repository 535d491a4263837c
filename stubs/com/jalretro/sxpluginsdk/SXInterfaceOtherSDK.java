// Stand-in for the plug-in host's SDK (not served): a channel plug-in that the host starts with JSON.
package com.jalretro.sxpluginsdk;

import org.json.JSONObject;

public interface SXInterfaceOtherSDK {
    String GetSDKName();

    void Init(JSONObject args);
}
