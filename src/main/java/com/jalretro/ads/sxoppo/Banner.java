/*
 * Wraps a banner ad from the imported ad SDK behind the plugin's SXInterfaceADS contract, driven
 * by the host as Init, then Create and LoadAds, then ShowAds or HideAds, and finally Destory.
 * Every view and SDK call is posted to the activity's UI thread, while the flags created,
 * permissionState and layoutPending are set on the caller's thread. Create can defer itself until
 * OppoAdsManager reports permission; PermissinLoad, the SXPermission callback registered in Init,
 * then replays Create and LoadAds. Position and size calls only record layout state, which
 * applyPosition writes to the container when it is shown or forced, and SDK callbacks are relayed
 * to the shared SXADSListener on new threads.
 */
package com.jalretro.ads.sxoppo;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXPermission;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

public class Banner
    implements SXInterfaceADS,
        SXPermission,
        IBannerAdListener
{
    private Activity activity;
    /**
     * Host layer that the ad container is added to in createAd and removed from in releaseAd.
     */
    private FrameLayout frameLayer;
    private SXADSListener adsListener;
    private BannerAd bannerAd;
    /**
     * Wrapper around the SDK's banner view; this wrapper, not the SDK view, is what gets shown,
     * hidden and positioned.
     */
    private FrameLayout adContainer;
    /**
     * Created only by SetBannerSize, so a size call has to come before SetBannerPos(int) or any
     * applyPosition that reaches the layout step.
     */
    private FrameLayout.LayoutParams layoutParams;
    private String adKey;
    private String posId;
    /**
     * -1 means the banner is centred on offsetX and offsetY; any other value is a preset that
     * SXPluginAdsUtils maps to a gravity.
     */
    private int positionCode;
    private int offsetX;
    private int offsetY;
    private int width;
    private int height;
    private boolean created;
    /**
     * Set by every position call and cleared by applyPosition, so a layout change is written to
     * the view once.
     */
    private boolean layoutPending;
    private int permissionState = -1;// -1 not check, 0 checked, 1 waiting.
    
    /**
     * The SDK view is added now if it already exists; otherwise onAdReady adds it after the first
     * load.
     */
    private void createAd() {
        final IBannerAdListener listener = this;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                adContainer = new FrameLayout(activity);
                bannerAd = new BannerAd(activity, posId);
                bannerAd.setAdListener(listener);
                if (bannerAd.getAdView() != null) {
                    adContainer.addView(bannerAd.getAdView());
                }
                frameLayer.addView(adContainer);
                // The container starts hidden, so a loaded banner appears only after ShowAds.
                adContainer.setVisibility(View.GONE);
            }
        });
    }
    
    /**
     * The fields are cleared on the UI thread, after any work that is already queued, and before
     * the createAd of a Create that follows.
     */
    private void releaseAd() {
        // Cleared at once on the caller's thread, so ShowAds, HideAds and LoadAds are ignored from
        // here on even before the UI runnable runs.
        created = false;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (bannerAd != null) {
                    bannerAd.destroyAd();
                }
                if (adContainer.getParent() != null) {
                    frameLayer.removeView(adContainer);
                }
                bannerAd = null;
                adContainer = null;
            }
        });
    }
    
    private void applyPositionOnUi() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                applyPosition();
            }
        });
    }
    
    private void hideView() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (adContainer != null && adContainer.getVisibility() != View.GONE) {
                    Log.d("SXOppoADS", "Calling hide() on Android");
                    adContainer.setVisibility(View.GONE);
                }
            }
        });
    }
    
    private void requestAd() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Returns quietly when the ad was released before this runnable got to run.
                if (bannerAd == null) return;
                bannerAd.loadAd();
            }
        });
    }
    
    private void showView() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Only a change from hidden to visible does work, and that is when a pending
                // layout is applied.
                if (adContainer != null && adContainer.getVisibility() != View.VISIBLE) {
                    Log.d("SXOppoADS", "Calling show() on Android");
                    adContainer.setVisibility(View.VISIBLE);
                    applyPosition();
                }
            }
        });
    }
    
    /**
     * Must run on the UI thread. Example: width 640, height 100, offsetX 500, offsetY 300 gives
     * leftMargin 500 - 320 = 180 and topMargin 300 - 50 = 250, so the offset is the banner's
     * centre.
     */
    private void applyPosition() {
        if (!layoutPending) {
            return;
        }
        layoutPending = false;
        if (positionCode == -1) {
            layoutParams.leftMargin = offsetX - Math.round(0.5f * layoutParams.width);
            layoutParams.topMargin = offsetY - Math.round(0.5f * layoutParams.height);
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(positionCode);
        }
        adContainer.setLayoutParams(layoutParams);
    }
    
    public boolean AdsIsReady() {
        // A banner reports ready whether or not an ad has loaded.
        return true;
    }

    public void Create() {
        // With an empty posId nothing is built and created stays false, so the other public calls
        // do nothing.
        if (posId.isEmpty()) {
            return;
        }
        // The first Create without permission marks the ad as waiting (1) and returns; when
        // PermissinLoad calls Create again the state is no longer -1, so it proceeds whether or
        // not permission is now granted.
        if (OppoAdsManager.getInstance().IsPermission() == false && permissionState == -1) {
            permissionState = 1;
            return;
        }
        permissionState = 0;
        
        created = true;
        
        // createAd's runnable builds the container; releaseAd sets it back to null.
        createAd();
    }

    public void Destory() {
        if (created) {
            releaseAd();
        }
    }

    public void ForceUpdatePosition(int x, int y) {
        positionCode = -1;
        offsetX = x;
        offsetY = y;
        layoutPending = true;
        applyPositionOnUi();
    }

    public Integer GetSDKID() {
        return 80;
    }

    public void HideAds() {
        if (created) {
            hideView();
        }
    }

    /**
     * Has to run before any other call: Create reads posId and every UI post uses activity.
     */
    public void Init(String adKey, String posId) {
        this.adKey = adKey;
        this.posId = posId;
        activity = SXPluginSDK.GetActivity();
        frameLayer = SXPluginSDK.GetFrameLayer();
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
        // Acts only on an ad whose Create was deferred; otherwise it does nothing.
        if (1 == permissionState) {
            Create();
            LoadAds();
        }
    }

    /**
     * Writes layoutParams at once, so SetBannerSize has to have run; applyPosition writes the same
     * values again later.
     */
    public void SetBannerPos(int pos) {
        positionCode = pos;
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        layoutParams.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(positionCode);
        layoutPending = true;
    }

    public void SetBannerPos(int x, int y) {
        positionCode = -1;  // use offset position
        offsetX = x;
        offsetY = y;
        layoutPending = true;
    }

    public void SetBannerSize(int type) {
        // The type is ignored; every banner gets 640 by 100 units before scaling.
        SetBannerSize(640, 100);
    }

    public void SetBannerSize(int w, int h) {
        // Units are scaled to pixels and truncated, e.g. 640 at scale 1.5 gives 960 and 100 gives
        // 150.
        width = (int)(w * SXPluginSDK.GetScaleFactor());
        height = (int)(h * SXPluginSDK.GetScaleFactor());
        layoutParams = new FrameLayout.LayoutParams(width, height);
    }

    public void SetOtherParam(JSONObject params) {
    }

    public void ShowAds() {
        if (created) {
            showView();
        }
    }

    public void onAdClick() {
    }
    
    public void onAdClose() {
        if (adsListener != null) {
            // Each listener call runs on a new thread rather than on the thread that delivered the
            // callback.
            new Thread(new Runnable() {
                public void run() {
                    adsListener.onAdClosed(adKey);
                }
            }).start(); 
        }
    }
    
    /**
     * Only msg is passed on to the listener; the numeric code goes only to this method.
     */
    public void onAdFailed(int code, String msg) {
        Log.d("SXOppoADS", "Banner onAdFailed 2");
        if (adsListener != null) {
            new Thread(new Runnable() {
                public void run() {
                    adsListener.onAdFailedToLoad(adKey, msg);
                }
            }).start(); 
        }
    }
    
    /**
     * This overload only logs; the listener hears nothing.
     */
    public void onAdFailed(String msg) {
        Log.d("SXOppoADS", "Banner onAdFailed 1");
    }
    
    public void onAdReady() {
        if (adsListener != null) {
            new Thread(new Runnable() {
                public void run() {
                    // A view that the SDK made only on load is added now, on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            View adView = bannerAd.getAdView();
                            // The parent check keeps the view from being added twice; addView
                            // rejects a child that already has a parent.
                            if (adView != null && adView.getParent() == null) {
                                adContainer.addView(adView);
                            }
                        }
                    });
                    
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
