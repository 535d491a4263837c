/*
 * Wraps one rewarded-video ad placement for the plugin host. Init stores the keys and registers
 * with OppoAdsManager, Create builds the ad or defers until permission arrives, LoadAds fetches it
 * and ShowAds plays it once loaded. Every ad SDK call runs on the UI thread, and every event sent
 * to the host's SXADSListener is delivered on a new thread. Readiness comes from onAdSuccess. The
 * closed event is inferred when the activity pauses during playback and then resumes.
 */
package com.jalretro.ads.sxoppo;

import android.app.Activity;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXPermission;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

public class RewardBasedVideo implements SXInterfaceADS, SXPermission, PauseResumeListener, IRewardVideoAdListener {
    private Activity activity;
    private SXADSListener adsListener;
    private RewardVideoAd rewardVideoAd;
    private RewardVideoAdParams adParams;

    /**
     * Is -1 before Create has run, 1 when Create was deferred for lack of permission, and 0 once
     * creation went ahead; PermissinLoad acts only in state 1.
     */
    private int permissionState = -1;
    /**
     * Set by onAdSuccess and cleared by Create and by each show attempt, so one successful load
     * allows one show.
     */
    private boolean adReady = false;
    private boolean created = false;
    private int playState = -1; // 1: playing; 2: app paused while playing
    private String posId;
    private String adKey;

    /**
     * Only posts the construction. rewardVideoAd stays null until the UI thread runs the task, and
     * loadAd and showAd return early while it is null.
     */
    private void createAd() {
        final IRewardVideoAdListener listener = this;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardVideoAd = new RewardVideoAd(activity, posId, listener);
            }
        });
    }

    /**
     * created is cleared at once on the calling thread, so LoadAds and ShowAds stop immediately
     * even though the SDK object is released later on the UI thread.
     */
    private void destroyAd() {
        created = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardVideoAd != null)
                    rewardVideoAd.destroyAd();
                rewardVideoAd = null;
            }
        });

    }

    /**
     * Posted to the same UI thread after createAd's task, so when LoadAds follows Create the ad
     * object already exists by the time this runs.
     */
    private void loadAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == rewardVideoAd)
                    return;
                rewardVideoAd.loadAd(adParams);
            }
        });
    }

    private void showAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == rewardVideoAd)
                    return;
                // The flag is consumed before isReady is checked. If the SDK reports the ad is not
                // ready, it must be loaded again before another show can happen.
                if (adReady) {
                    adReady = false;
                    if (rewardVideoAd.isReady()) {
                        // Marks playback so that the next activity pause and resume produce
                        // onAdClosed.
                        playState = 1;
                        rewardVideoAd.showAd();
                    }
                }
            }
        });
    }

    @Override
    public boolean AdsIsReady() {
        return adReady;
    }

    @Override
    public void Create() {
        adReady = false;
        // An empty posId leaves the ad uncreated; LoadAds and ShowAds then do nothing.
        if (posId.isEmpty()) {
            return;
        }
        // Without permission, the first call only defers (state 1) and waits for PermissinLoad. A
        // later call finds permissionState no longer -1 and creates the ad even if permission is
        // still missing. For example, Create sets state 1 and returns; a second Create sets state
        // 0 and creates the ad.
        if (!OppoAdsManager.getInstance().IsPermission() && permissionState == -1) {
            permissionState = 1;
            return;
        }
        permissionState = 0;
        created = true;
        createAd();
    }

    @Override
    public void Destory() {
        if (created)
            destroyAd();
    }

    @Override
    public void ForceUpdatePosition(int x, int y) {

    }

    @Override
    public Integer GetSDKID() {
        return 80;
    }

    @Override
    public void HideAds() {

    }

    /**
     * Must run before Create, since Create reads posId and would fail on a null value.
     */
    @Override
    public void Init(String adKey, String posId) {
        this.adKey = adKey;
        this.posId = posId;
        this.activity = SXPluginSDK.GetActivity();
        this.adsListener = SXPluginSDK.GetADSListener();
        this.adParams = new RewardVideoAdParams.Builder().setFetchTimeout(3000).build();
        // Keyed by the ad key, so a second instance with the same ad key replaces the earlier
        // callback.
        OppoAdsManager.getInstance().registerPermissionCallback(adKey, this);
        OppoAdsManager.getInstance().addLifecycleListener(this);
    }

    @Override
    public boolean IsCreated() {
        return created;
    }

    @Override
    public void LoadAds() {
        if (created)
            loadAd();
    }

    /**
     * Called by OppoAdsManager once permission is granted, to complete a deferred Create and start
     * loading.
     */
    @Override
    public void PermissinLoad() {
        if (1 == permissionState) {
            Create();
            LoadAds();
        }
    }

    @Override
    public void SetBannerPos(int posflag) {
    }

    @Override
    public void SetBannerPos(int x, int y) {
    }

    @Override
    public void SetBannerSize(int type) {
    }

    @Override
    public void SetBannerSize(int w, int h) {
    }

    @Override
    public void SetOtherParam(JSONObject args) {

    }

    @Override
    public void ShowAds() {
        if (created)
            showAd();
    }

    @Override
    public void onAdClick(long time) {
    }



    @Override
    public void onAdFailed(int errorCode, final String message) {
        // Only this overload forwards the failure to the host listener; the string-only overload
        // just logs it.
        Log.d("SXOppoADS", "RewardBasedVideo onAdFailed 2");
        if (null != adsListener) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (null != adsListener) {
                        adsListener.onAdFailedToLoad(adKey, message);
                    }
                }
            }).start();
        }
    }

    @Override
    public void onAdFailed(String msg) {
        Log.d("SXOppoADS", "RewardBasedVideo onAdFailed 1");
    }

    @Override
    public void onAdSuccess() {
        adReady = true;
        if (null != adsListener) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (null != adsListener)
                        adsListener.onAdLoaded(adKey);
                }
            }).start();
        }
    }

    @Override
    public void onLandingPageClose() {

    }

    @Override
    public void onLandingPageOpen() {

    }

    /**
     * Moves 1 to 2 only when a pause arrives while an ad is playing; other states are left
     * unchanged.
     */
    @Override
    public void onPause() {
        if (playState == 1)//app pause.
        {
            playState = 2;
        }
    }

    @Override
    public void onResume() {
        // A resume that follows a pause during playback is taken as the ad having closed, and
        // playState returns to -1.
        if (playState == 2) {
            playState = -1;
            if (null != adsListener) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        adsListener.onAdClosed(adKey);
                    }
                }).start();
            }
        }
    }

    /**
     * onReward, onVideoPlayClose and onVideoPlayError all report through onAdRewarded. They are
     * told apart by "complete", "skip" and "error", and each passes 0 as the last argument.
     */
    @Override
    public void onReward(Object... info) {
        if (null != adsListener) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (null != adsListener)
                        adsListener.onAdRewarded(adKey, "complete", 0);
                }
            }).start();
        }
    }

    @Override
    public void onVideoPlayClose(long time) {
        if (null != adsListener) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    adsListener.onAdRewarded(adKey, "skip", 0);
                }
            }).start();
        }
    }

    @Override
    public void onVideoPlayComplete() {
        if (null != adsListener) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (null != adsListener) {
                        adsListener.onAdCompleted(adKey);
                    }
                }
            }).start();
        }
    }

    @Override
    public void onVideoPlayError(String msg) {
        if (null != adsListener) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    adsListener.onAdRewarded(adKey, "error", 0);
                }
            }).start();
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (null != adsListener) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (null != adsListener)
                        adsListener.onAdStarted(adKey);
                }
            }).start();
        }
    }
}
