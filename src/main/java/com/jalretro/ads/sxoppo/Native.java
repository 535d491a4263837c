/*
 * Shows a native ad in a custom view: createAd inflates the package's native ad layout into the
 * host frame layer, hidden, LoadAds asks the SDK for ads, onAdSuccess keeps the first returned
 * item and sets adReady, and ShowAds binds that item's images, texts and click handlers into the
 * view and makes it visible. Each successful show requests the next ad at once, so a later ShowAds
 * can bind a fresh item. All view and SDK work is posted to the UI thread, while the flags and
 * layout values are set on the caller's thread. Permission deferral and the threaded listener
 * calls follow the same steps as the other ad classes here.
 */
package com.jalretro.ads.sxoppo;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXPermission;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import java.util.List;

import org.json.JSONObject;

public class Native 
    implements SXInterfaceADS,
        SXPermission,
        INativeAdListener
{
    private Activity activity;
    private FrameLayout frameLayer;
    private SXADSListener adsListener;
    private NativeAd nativeAd;
    /**
     * The item last delivered by onAdSuccess; each success replaces it and releaseAd clears it.
     */
    private INativeAdData adData;
    private View adView;
    /**
     * Created in Init at 0 by 0, so size and position calls can run before Create; the view keeps
     * that size until a size call sets one.
     */
    private FrameLayout.LayoutParams layoutParams;
    private String adKey;
    private String posId;
    private int positionCode;
    private int offsetX;
    private int offsetY;
    private int width;
    private int height;
    /**
     * Set by onAdSuccess and consumed by bindAdData, so each delivered item is bound at most once.
     */
    private boolean adReady;
    private boolean created;
    private boolean layoutPending;
    private int permissionState = -1;// -1 not check, 0 checked, 1 waiting.
    
    private void createAd() {
        final INativeAdListener listener = this;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                LayoutInflater inflater = LayoutInflater.from(activity);
                // Inflated with no parent; the view uses the frame layer's default params until
                // applyPosition sets layoutParams.
                adView = inflater.inflate(R.layout.oppo_rect_native_ads, null);
                
                frameLayer.addView(adView);
                
                adView.setVisibility(View.GONE);
                
                // Building the SDK object does not load an ad; that waits for LoadAds.
                nativeAd = new NativeAd(activity, posId, listener);
            }
        });
    }
    
    private void releaseAd() {
        created = false;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (nativeAd != null) {
                    nativeAd.destroyAd();
                }
                // Only the attachment is undone; adView itself stays until the next createAd
                // replaces it.
                if (adView != null && adView.getParent() != null) {
                    frameLayer.removeView(adView);
                }
                
                nativeAd = null;
                adData = null;
                
                adReady = false;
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
                if (adView != null && adView.getVisibility() != View.GONE) {
                    Log.d("SXOppoADS", "Calling hide() on Android");
                    adView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void requestAd() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (nativeAd == null) return;
                nativeAd.loadAd();
            }
        });
    }

    /**
     * Binds the stored item into adView; needs both a built SDK object and a pending item.
     */
    private void bindAdData() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (nativeAd == null) return;
                if (!adReady) return;
                // Cleared before the validity check, so an invalid item is dropped and no new
                // request is made; the host has to call LoadAds again.
                adReady = false;
                
                if (adData != null && adData.isAdValid()) {
                    AQuery query = new AQuery(adView);
                    
                    List<INativeAdFile> imgFileList = adData.getImgFiles();
                    // Only the first image of the item is shown.
                    if (imgFileList != null && imgFileList.size() > 0) {
                        INativeAdFile imgFile = imgFileList.get(0);
                        query.id(R.id.img_iv).image(imgFile.getUrl(), false, true);
                    }
                    
                    INativeAdFile logoFile = adData.getLogoFile();
                    if (logoFile != null) {
                        query.id(R.id.logo_iv).image(logoFile.getUrl(), false, true);
                    }

                    // A missing title, description or button text shows as an empty string rather
                    // than leaving the old text.
                    query.id(R.id.title_tv).text(adData.getTitle() != null ? adData.getTitle() : "");
                    query.id(R.id.desc_tv).text(adData.getDesc() != null ? adData.getDesc() : "");
                    query.id(R.id.click_bn).text(adData.getClickBnText() != null ? adData.getClickBnText() : "");
                    
                    query.id(R.id.click_bn).clicked(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The click is handed to the SDK item, which handles what the ad does
                            // on click.
                            adData.onAdClick(v);
                        }
                    });
                    
                    query.id(R.id.close_iv).clicked(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Closing only hides the view; the listener is not told and the next
                            // ShowAds can show it again.
                            adView.setVisibility(View.GONE);
                        }
                    });
                    
                    adView.setVisibility(View.VISIBLE);
                    // The impression is reported only after the view is visible.
                    adData.onAdShow(adView);
                    applyPosition();
                    // Asks for the next ad straight away, so onAdSuccess can ready another item
                    // for the following ShowAds.
                    requestAd();
                }
            }
        });
    }

    /**
     * Must run on the UI thread. Example: width 640, height 320, offsetX 400, offsetY 400 gives
     * leftMargin 400 - 320 = 80 and topMargin 400 - 160 = 240, centring the view on the offset.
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
        adView.setLayoutParams(layoutParams);
    }

    public boolean AdsIsReady() {
        return adReady;
    }

    public void Create() {
        // Cleared before the early returns, so a skipped or deferred Create reports not ready.
        adReady = false;

        if (posId.isEmpty()) {
            return;
        }
        // The first Create without permission marks the ad as waiting (1); PermissinLoad's second
        // Create finds the state no longer -1 and goes on.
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

    public void ForceUpdatePosition(int x, int y) {
        positionCode = -1;
        offsetX = x;
        offsetY = y;
        layoutPending = true;
        
        // Before Create the change only stays pending and is applied at the first successful show.
        if (created) {
            applyPositionOnUi();
        }
    }

    public Integer GetSDKID() {
        return 80;
    }

    public void HideAds() {
        if (created) {
            hideView();
        }
    }

    public void Init(String adKey, String posId) {
        this.adKey = adKey;
        this.posId = posId;
        activity = SXPluginSDK.GetActivity();
        frameLayer = SXPluginSDK.GetFrameLayer();
        adsListener = SXPluginSDK.GetADSListener();
        layoutParams = new FrameLayout.LayoutParams(0, 0);
        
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

    /**
     * Writes the gravity at once; applyPosition writes it again when the view is shown or forced.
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
            // The type is ignored, and this fixed 640 by 320 is used as pixels, without the scale
            // factor the other overload applies.
            width = 640;
            height = 320;
            layoutParams.width = width;
            layoutParams.height = height;
    }

    public void SetBannerSize(int w, int h) {
        // Units are scaled to pixels and truncated, e.g. 300 at scale 1.5 gives 450 and 250 gives
        // 375.
        width = (int)(w * SXPluginSDK.GetScaleFactor());
        height = (int)(h * SXPluginSDK.GetScaleFactor());
        layoutParams.width = width;
        layoutParams.height = height;
    }

    public void SetOtherParam(JSONObject params) {
    }

    public void ShowAds() {
        if (created) {
            bindAdData();
        }
    }

    /**
     * Errors about a single item are not reported to the listener.
     */
    public void onAdError(NativeAdError error, INativeAdData data) {
    }
    
    public void onAdFailed(final NativeAdError error) {
        if (adsListener != null) {
            new Thread(new Runnable() {
                public void run() {
                    // The listener gets the error's string form as its message.
                    adsListener.onAdFailedToLoad(adKey, error.toString());
                }
            }).start(); 
        }
    }
    
    public void onAdSuccess(List<INativeAdData> list) {
        // A null or empty list changes nothing: adReady stays as it was and the listener is not
        // told.
        if (list != null && list.size() > 0) {
            adReady = true;
            // Only the first item is kept; any others in the list are ignored.
            adData = list.get(0);
            if (adsListener != null) {
                new Thread(new Runnable() {
                    public void run() {
                        adsListener.onAdLoaded(adKey);
                    }
                }).start(); 
            }
        }
    }
}
