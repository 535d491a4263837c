/*
 * Wraps an interstitial ad from the imported ad SDK behind SXInterfaceADS: Init stores the ids,
 * Create builds the SDK object on the UI thread, LoadAds requests an ad, and ShowAds shows it once
 * onAdReady has set adReady. The adReady flag gates showing; it is set by onAdReady, cleared by
 * Create and consumed by showAd, so each loaded ad is shown at most once. As with the banner, a
 * Create made before permission is deferred and PermissinLoad later replays Create and LoadAds.
 * The position, size and hide calls do nothing for this format.
 */
package com.jalretro.ads.sxoppo;

import android.app.Activity;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXPermission;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

public class Interstitial 
    implements SXInterfaceADS,
        SXPermission,
        IInterstitialAdListener
{
    private Activity activity;
    private SXADSListener adsListener;
    private InterstitialAd interstitialAd;
    
    private String adKey;
    private String posId;
    /**
     * True from onAdReady until showAd uses the ad or Create runs again.
     */
    private boolean adReady;
    private boolean created;
    private int permissionState = -1;// -1 not check, 0 checked, 1 waiting.
    
    private void createAd() {
        final IInterstitialAdListener listener = this;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                interstitialAd = new InterstitialAd(activity, posId);
                interstitialAd.setAdListener(listener);
            }
        });
    }
    
    private void releaseAd() {
        // Cleared on the caller's thread so later ShowAds and LoadAds calls are ignored at once;
        // adReady is left as it is and only Create resets it.
        created = false;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.destroyAd();
                }
                interstitialAd = null;
            }
        });
    }
    
    private void requestAd() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Returns quietly when the ad was released before this runnable ran.
                if (interstitialAd == null) return;
                interstitialAd.loadAd();
            }
        });
    }
    
    private void showAd() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (interstitialAd == null) return;
                // The flag is cleared before showing, so a second ShowAds does nothing until
                // LoadAds brings another ad.
                if (adReady) {
                    adReady = false;
                    interstitialAd.showAd();
                }
            }
        });
    }

    public boolean AdsIsReady() {
        // Goes false again as soon as a show is attempted, so the host has to call LoadAds between
        // shows.
        return adReady;
    }

    public void Create() {
        // Cleared before the early returns, so even a skipped or deferred Create reports not
        // ready.
        adReady = false;
        if (posId.isEmpty()) {
            return;
        }
        // A first Create without permission marks the ad as waiting (1); the replay from
        // PermissinLoad finds the state is no longer -1 and goes on.
        if (OppoAdsManager.getInstance().IsPermission() == false && permissionState == -1) {
            permissionState = 1;
            return;
        }
        permissionState = 0;

        created = true;
        
        createAd();
    }

    public void Destory() {
        if (created) {
            releaseAd();
        }
    }

    /**
     * Full-screen ads take no position, size or hide, so these calls are empty.
     */
    public void ForceUpdatePosition(int x, int y) {
    }

    public Integer GetSDKID() {
        return 80;
    }

    public void HideAds() {
    }

    public void Init(String adKey, String posId) {
        this.adKey = adKey;
        this.posId = posId;
        activity = SXPluginSDK.GetActivity();
        adsListener = SXPluginSDK.GetADSListener();
        
        // Registered under adKey so that OppoAdsManager can call PermissinLoad on this object.
        OppoAdsManager.getInstance().registerPermissionCallback(adKey, this);
    }
    
    public boolean IsCreated() {
        return created;
    }

    public void LoadAds() {
        if (created) {
            requestAd();
        }
    }

    public void PermissinLoad() {
        // Acts only on an ad whose Create was deferred.
        if (1 == permissionState) {
            Create();
            LoadAds();
        }
    }

    public void SetBannerPos(int pos) {
    }

    public void SetBannerPos(int x, int y) {
    }

    public void SetBannerSize(int type) {
    }

    public void SetBannerSize(int w, int h) {
    }

    public void SetOtherParam(JSONObject params) {
    }

    public void ShowAds() {
        if (created) {
            showAd();
        }
    }

    public void onAdClick() {
    }
    
    public void onAdClose() {
        if (adsListener != null) {
            new Thread(new Runnable() {
                public void run() {
                    adsListener.onAdClosed(adKey);
                }
            }).start(); 
        }
    }
    
    public void onAdFailed(int code, String msg) {
        // Only msg is forwarded; the code is not passed on.
        Log.d("SXOppoADS", "Interstitial onAdFailed 2");
        if (adsListener != null) {
            new Thread(new Runnable() {
                public void run() {
                    adsListener.onAdFailedToLoad(adKey, msg);
                }
            }).start(); 
        }
    }
    
    /**
     * This overload only logs and does not notify the listener.
     */
    public void onAdFailed(String msg) {
        Log.d("SXOppoADS", "Interstitial onAdFailed 1");
    }
    
    public void onAdReady() {
        // Set before the listener is told, so a listener that calls ShowAds at once finds the ad
        // ready.
        adReady = true;
        if (adsListener != null) {
            new Thread(new Runnable() {
                public void run() {
                    adsListener.onAdLoaded(adKey);
                }
            }).start(); 
        }
    }
    
    public void onAdShow() {
        if (adsListener != null) {
            new Thread(new Runnable() {
                public void run() {
                    adsListener.onAdOpened(adKey);
                }
            }).start(); 
        }
    }
}
