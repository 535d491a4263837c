package com.jalretro.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.MobAdManager;
import com.jalretro.ads.sxoppo.OppoAdsManager;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays the plug-in host under Robolectric: an activity whose content is the frame layer, the app id
 * meta-data, and a listener that collects (or prints) each ad event as "key event".
 */
public class Host implements SXADSListener {
    /**
     * The plug-in is expected to request exactly these four permissions, in this order.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.ACCESS_FINE_LOCATION};

    public final ActivityController<HostActivity> controller;
    public final HostActivity activity;
    public final FrameLayout frame;
    /**
     * Ad callbacks can arrive from other threads, so the events go into a blocking queue that
     * tests wait on.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final boolean print;

    /** appId is stored in the meta-data as it comes: an Integer as a number, a String as a string. */
    public Host(Object appId, float scale, boolean granted, boolean print) throws Exception {
        this.print = print;
        // The plug-ins' singleton and the stand-ins' static state start fresh for each host.
        Field field = OppoAdsManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        OppoAdsManager old = (OppoAdsManager) field.get(null);
        if (old != null) {
            old.removeSXPluginActivity();
            old.removeSXInterfaceSDK();
            field.set(null, null);
        }
        // Resets the ad SDK's app id to null, so loads fail until the plug-in sets it up again.
        MobAdManager.getInstance().init(null, null, null);
        SXPluginSDK.GameExiteProxy = null;

        controller = Robolectric.buildActivity(HostActivity.class).setup();
        activity = controller.get();
        frame = new FrameLayout(activity);
        activity.setContentView(frame);
        Bundle metaData = new Bundle();
        if (appId instanceof Integer) {
            metaData.putInt("OppoADS_APP_ID", (Integer) appId);
        } else {
            metaData.putString("OppoADS_APP_ID", (String) appId);
        }
        activity.getApplicationInfo().metaData = metaData;
        if (granted) {
            // Granting before SetUp means no permission request is made (see OppoAdsManagerTest).
            grant();
        }
        SXPluginSDK.SetUp(activity, frame, this, scale);
    }

    public void grant() {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** The system's answer to the permission request, as the host activity receives it. */
    public void permissionResult(int requestCode, int result) {
        // Every permission gets the same result.
        int[] results = new int[PERMISSIONS.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(requestCode, PERMISSIONS, results);
    }

    /** Runs the calls on another thread, as a host that recycles an ad does, then lets the UI thread run what they queued. */
    public void offUiThread(Runnable calls) throws InterruptedException {
        Thread thread = new Thread(calls);
        thread.start();
        thread.join();
        // Runs the UI-thread work that the calls queued, such as removing and adding views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (bounded) for the next n events, in the order they came. */
    public List<String> await(int n) throws InterruptedException {
        List<String> got = new ArrayList<>();
        while (got.size() < n) {
            // Each wait is bounded to 5 seconds. On a timeout fewer than n events come back, so
            // the assertion shows which ones are missing.
            String event = events.poll(5, TimeUnit.SECONDS);
            if (event == null) {
                break;
            }
            got.add(event);
        }
        return got;
    }

    /** Events that arrive within a short wait; empty when nothing more happened. */
    public List<String> more() throws InterruptedException {
        // A fixed 200 ms wait. Events that come later stay queued for the next call.
        Thread.sleep(200);
        List<String> got = new ArrayList<>();
        events.drainTo(got);
        return got;
    }

    private void event(String text) {
        if (print) {
            System.out.println("  listener: " + text);
        }
        events.add(text);
    }

    public void onAdLoaded(String adKey) {
        event(adKey + " loaded");
    }

    public void onAdFailedToLoad(String adKey, String message) {
        event(adKey + " failed: " + message);
    }

    public void onAdOpened(String adKey) {
        event(adKey + " opened");
    }

    public void onAdClosed(String adKey) {
        event(adKey + " closed");
    }

    public void onAdStarted(String adKey) {
        event(adKey + " started");
    }

    public void onAdCompleted(String adKey) {
        event(adKey + " completed");
    }

    public void onAdRewarded(String adKey, String status, int amount) {
        // The amount is not recorded.
        event(adKey + " rewarded " + status);
    }
}
