/*
 * Runs the whole host flow once and prints each stage. It covers set-up without permissions, four
 * ads put off, and the grant that creates and loads them. It then shows each kind of ad, pauses
 * and resumes for the video's close, and ends with the channel's exit. Each await waits for the
 * events a step causes, so the printed listener lines fall under that step. It asserts nothing;
 * the output is the record of the run.
 */
package com.jalretro.host;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalretro.ads.sxoppo.Banner;
import com.jalretro.ads.sxoppo.Interstitial;
import com.jalretro.ads.sxoppo.Native;
import com.jalretro.ads.sxoppo.R;
import com.jalretro.ads.sxoppo.RewardBasedVideo;
import com.jalretro.channel.sxoppo.OppoGameCenter;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** The start: does the plug-in host's part and runs every job, printing what happens. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private Host host;

    @Test
    public void run() throws Exception {
        step("1. Host set-up: activity, frame layer, OppoADS_APP_ID=30012345, listener, scale 1.0");
        // Sends the platform log, including the ad SDK's init line, to standard output with the
        // rest.
        ShadowLog.stream = System.out;
        // Permissions are withheld so the put-off path runs, and print is on so each event is
        // printed as it arrives.
        host = new Host(30012345, 1f, false, true);

        step("2. Ads: Init, Create and LoadAds, permissions not granted yet");
        Banner banner = new Banner();
        banner.Init("banner", "100001");
        banner.SetBannerSize(640, 100);
        banner.SetBannerPos(1);
        Interstitial interstitial = new Interstitial();
        interstitial.Init("interstitial", "100002");
        Native nativeAd = new Native();
        nativeAd.Init("native", "100003");
        nativeAd.SetBannerSize(600, 300);
        nativeAd.SetBannerPos(400, 300);
        RewardBasedVideo video = new RewardBasedVideo();
        video.Init("video", "100004");
        for (SXInterfaceADS ad : new SXInterfaceADS[]{banner, interstitial, nativeAd, video}) {
            ad.Create();
            ad.LoadAds();
        }
        // Each ad prints false here, as its Create waits for the grant.
        System.out.println("  created: banner " + banner.IsCreated() + ", interstitial " + interstitial.IsCreated()
                + ", native " + nativeAd.IsCreated() + ", video " + video.IsCreated());
        System.out.println("  permissions requested with code "
                + Shadows.shadowOf(host.activity).getLastRequestedPermission().requestCode);
        step("   permissions granted, result 10000 passed on through the host");
        host.grant();
        host.permissionResult(10000, PackageManager.PERMISSION_GRANTED);
        // One loaded event per ad.
        host.await(4);

        step("3. ShowAds");
        banner.ShowAds();
        // The native view is found through its title, since the grant creates the ads in an order
        // this code does not fix; the banner container is whichever frame child is not the native
        // view.
        View nativeView = (View) host.frame.findViewById(R.id.title_tv).getParent();
        View container = host.frame.getChildAt(host.frame.getChildAt(0) == nativeView ? 1 : 0);
        System.out.println("  banner: " + visibility(container) + " " + margins(container));
        nativeAd.ShowAds();
        // The native show starts the next load, whose loaded event is awaited here.
        host.await(1);
        System.out.println("  native: " + visibility(nativeView) + " " + margins(nativeView) + ", title '"
                + text(nativeView, R.id.title_tv) + "', description '" + text(nativeView, R.id.desc_tv)
                + "', button '" + text(nativeView, R.id.click_bn) + "'");
        System.out.println("  interstitial ready: " + interstitial.AdsIsReady());
        interstitial.ShowAds();
        // The second show does nothing, so only one opened event is awaited.
        interstitial.ShowAds();
        host.await(1);
        System.out.println("  interstitial ready after show: " + interstitial.AdsIsReady());
        video.ShowAds();
        // Started, completed and the complete reward.
        host.await(3);
        step("   activity pauses and resumes");
        host.controller.pause().resume();
        // The close brought about by the pause and resume.
        host.await(1);
        banner.HideAds();
        System.out.println("  banner after HideAds: " + visibility(container));

        step("4. Channel: OppoGameCenter");
        OppoGameCenter gameCenter = new OppoGameCenter();
        gameCenter.Init(new JSONObject("{\"SDKName\":\"oppo\",\"AppSecret\":\"example-secret\"}"));
        System.out.println("  GetSDKName: " + gameCenter.GetSDKName());
        gameCenter.DoGetVerifiedInfo();
        gameCenter.JumpLeisureSubject();
        // Init set the proxy because the JSON holds an AppSecret; ExiteGame finishes the activity.
        SXPluginSDK.GameExiteProxy.ExiteGame();
        System.out.println("  after the host's exit, activity finishing: " + host.activity.isFinishing());
    }

    private static void step(String text) {
        System.out.println(text);
    }

    private static String visibility(View view) {
        return view.getVisibility() == View.VISIBLE ? "visible" : "hidden";
    }

    /**
     * Gravity is printed in hex because it is a bit mask of gravity flags.
     */
    private static String margins(View view) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        return lp.width + "x" + lp.height + " margins " + lp.leftMargin + "," + lp.topMargin
                + " gravity 0x" + Integer.toHexString(lp.gravity);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
