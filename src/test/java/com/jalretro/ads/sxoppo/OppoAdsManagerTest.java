/*
 * Checks the manager the ad plug-ins share: its registration with the host SDK and how it reads
 * the app id. It asks for missing permissions with request code 10000 and puts off the first
 * Create until they are granted. It then creates and loads every put-off ad. It also checks that
 * the activity's pause and resume reach every listener added, newest first, until the manager
 * unregisters.
 */
package com.jalretro.ads.sxoppo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.jalretro.host.Host;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OppoAdsManagerTest {
    private static Banner banner(String key) {
        Banner banner = new Banner();
        banner.Init(key, "pos-" + key);
        banner.SetBannerSize(640, 100);
        return banner;
    }

    @Test
    public void startUpRegistersAndInitialisesTheAdSdkWithTheAppIdStoredAsNumberOrString() throws Exception {
        // The app id meta-data works both as an int and as a string.
        for (Object appId : new Object[]{30012345, "30012345"}) {
            Host host = new Host(appId, 1f, true, false);
            Banner banner = banner("b");
            // The manager is the interface registered under 80 with the host SDK.
            assertSame(OppoAdsManager.getInstance(), SXPluginSDK.GetSXInterfaceSDK(80));
            assertTrue(OppoAdsManager.getInstance().IsPermission());
            // With permissions granted up front, nothing is requested.
            assertNull(shadowOf(host.activity).getLastRequestedPermission());
            banner.Create();
            banner.LoadAds();
            assertEquals(Collections.singletonList("b loaded"), host.await(1));
        }
    }

    @Test
    public void missingPermissionsAreRequestedAndTheFirstCreateIsPutOff() throws Exception {
        Host host = new Host(30012345, 1f, false, false);
        Banner banner = banner("b");
        ShadowActivity.PermissionsRequest request = shadowOf(host.activity).getLastRequestedPermission();
        // 10000 is the request code the host must pass back for a grant to count.
        assertEquals(10000, request.requestCode);
        assertArrayEquals(Host.PERMISSIONS, request.requestedPermissions);
        assertFalse(OppoAdsManager.getInstance().IsPermission());
        // The first Create is put off while permissions are missing, so this LoadAds does nothing.
        banner.Create();
        banner.LoadAds();
        assertFalse(banner.IsCreated());
        // A second Create goes ahead, but the ad SDK was never initialised, so the load fails.
        banner.Create();
        assertTrue(banner.IsCreated());
        banner.LoadAds();
        assertTrue(host.await(1).get(0).startsWith("b failed: ad SDK not initialised"));
    }

    @Test
    public void grantedResultCreatesAndLoadsEveryPutOffAd() throws Exception {
        Host host = new Host(30012345, 1f, false, false);
        Banner banner = banner("banner");
        Interstitial interstitial = new Interstitial();
        interstitial.Init("interstitial", "p2");
        Native nativeAd = new Native();
        nativeAd.Init("native", "p3");
        RewardBasedVideo video = new RewardBasedVideo();
        video.Init("video", "p4");
        for (com.jalretro.sxpluginsdk.SXInterfaceADS ad : Arrays.asList(banner, interstitial, nativeAd, video)) {
            ad.Create();
            ad.LoadAds();
            assertFalse(ad.IsCreated());
        }
        // Granting alone does nothing; the result passed through the host activity is what creates
        // and loads each ad.
        host.grant();
        host.permissionResult(10000, PackageManager.PERMISSION_GRANTED);
        List<String> events = new ArrayList<>(host.await(4));
        // The four loads may arrive in any order, so they are sorted before the comparison.
        Collections.sort(events);
        assertEquals(Arrays.asList("banner loaded", "interstitial loaded", "native loaded", "video loaded"), events);
        assertTrue(banner.IsCreated() && interstitial.IsCreated() && nativeAd.IsCreated() && video.IsCreated());
    }

    @Test
    public void aDenialOrAnotherRequestCodeChangesNothing() throws Exception {
        Host host = new Host(30012345, 1f, false, false);
        Banner banner = banner("b");
        banner.Create();
        // A denial leaves permission off, and a grant under code 10001 is ignored too, so the
        // put-off banner stays uncreated and no event comes.
        host.permissionResult(10000, PackageManager.PERMISSION_DENIED);
        assertFalse(OppoAdsManager.getInstance().IsPermission());
        host.grant();
        host.permissionResult(10001, PackageManager.PERMISSION_GRANTED);
        assertFalse(OppoAdsManager.getInstance().IsPermission());
        assertFalse(banner.IsCreated());
        assertEquals(Collections.emptyList(), host.more());
    }

    @Test
    public void activityPauseAndResumeReachEveryLifecycleListenerUntilUnregistered() throws Exception {
        Host host = new Host(30012345, 1f, true, false);
        banner("b");
        List<String> calls = new ArrayList<>();
        for (String name : new String[]{"first", "second"}) {
            // Listeners are added in the order first, second.
            OppoAdsManager.getInstance().addLifecycleListener(new PauseResumeListener() {
                public void onPause() {
                    calls.add(name + " pause");
                }

                public void onResume() {
                    calls.add(name + " resume");
                }
            });
        }
        host.controller.pause().resume();
        // Both pause and resume reach the latest listener first.
        assertEquals(Arrays.asList("second pause", "first pause", "second resume", "first resume"), calls);

        // Together the two removals clear the registration under 80 and end the lifecycle calls.
        OppoAdsManager.getInstance().removeSXInterfaceSDK();
        OppoAdsManager.getInstance().removeSXPluginActivity();
        assertNull(SXPluginSDK.GetSXInterfaceSDK(80));
        host.controller.pause().resume();
        assertEquals(4, calls.size());
    }
}
