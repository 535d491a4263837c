// Stand-in for the plug-in host's ad interface (the host program is not served): the calls the host makes on an ad.
package com.jalretro.sxpluginsdk;

import org.json.JSONObject;

public interface SXInterfaceADS {
    boolean AdsIsReady();

    void Create();

    void Destory();

    void ForceUpdatePosition(int x, int y);

    Integer GetSDKID();

    void HideAds();

    void Init(String adKey, String posId);

    boolean IsCreated();

    void LoadAds();

    void SetBannerPos(int pos);

    void SetBannerPos(int x, int y);

    void SetBannerSize(int type);

    void SetBannerSize(int w, int h);

    void SetOtherParam(JSONObject params);

    void ShowAds();
}
