/*
 * Drives a banner through the host's frame layer and checks its container view. The container is
 * hidden on Create, holds the ad view once loaded, and is shown and placed through its layout
 * params. It is hidden again on HideAds and removed on Destory. Sizes are multiplied by the host's
 * scale, and a centre position becomes top-left margins.
 */
package com.jalretro.ads.sxoppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalretro.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * Compares all five values as one list, so a failure shows every mismatch at once; the cast
     * holds only while the view sits in a FrameLayout.
     */
    static void assertPlaced(View view, int width, int height, int left, int top, int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(Arrays.asList(width, height, left, top, gravity),
                Arrays.asList(lp.width, lp.height, lp.leftMargin, lp.topMargin, lp.gravity));
    }

    @Test
    public void bannerLoadsShowsAtItsPositionHidesAndIsDestroyed() throws Exception {
        // Scale 1.5 turns the 640x100 size into 960x150.
        Host host = new Host(30012345, 1.5f, true, false);
        Banner banner = new Banner();
        banner.Init("banner", "b1");
        banner.SetBannerSize(640, 100);
        banner.SetBannerPos(1);
        banner.Create();
        // Create adds the container as the frame's first child, before any load.
        View container = host.frame.getChildAt(0);
        assertEquals(View.GONE, container.getVisibility());
        banner.LoadAds();
        assertEquals(Collections.singletonList("banner loaded"), host.await(1));
        // The ad SDK's view exists only once loaded; it joins the container on the UI thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) container).getChildCount());

        banner.ShowAds();
        assertEquals(View.VISIBLE, container.getVisibility());
        // Position 1 gives bottom-centre gravity with zero margins; 640*1.5=960, 100*1.5=150.
        assertPlaced(container, 960, 150, 0, 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // x,y is the banner's centre.
        banner.ForceUpdatePosition(400, 300);
        // Half the size is taken off the centre: left 400-480=-80, top 300-75=225, with top-left
        // gravity so the margins count from the corner.
        assertPlaced(container, 960, 150, 400 - 480, 300 - 75, Gravity.TOP | Gravity.LEFT);
        banner.HideAds();
        assertEquals(View.GONE, container.getVisibility());

        // The callbacks pass straight on to the listener as opened and closed.
        banner.onAdShow();
        banner.onAdClose();
        assertEquals(Arrays.asList("banner opened", "banner closed"), host.await(2));
        // Recycling from a background thread must still leave exactly one container in the frame.
        host.offUiThread(() -> {
            banner.Destory();
            banner.Create();
        });
        assertTrue(banner.IsCreated());
        assertEquals(1, host.frame.getChildCount());
        banner.Destory();
        assertFalse(banner.IsCreated());
        assertEquals(0, host.frame.getChildCount());
    }

    @Test
    public void centrePositionSetBeforeShowIsAppliedOnShow() throws Exception {
        Host host = new Host(30012345, 1f, true, false);
        Banner banner = new Banner();
        banner.Init("banner", "b1");
        // Size index 0 comes out as 640x100 at scale 1.
        banner.SetBannerSize(0);
        // A centre set before Create is kept and applied on show: 400-320=80, 300-50=250.
        banner.SetBannerPos(400, 300);
        banner.Create();
        banner.ShowAds();
        assertPlaced(host.frame.getChildAt(0), 640, 100, 80, 250, Gravity.TOP | Gravity.LEFT);
    }

    @Test
    public void emptyPlacementLeavesTheBannerUncreated() throws Exception {
        Host host = new Host(30012345, 1f, true, false);
        Banner banner = new Banner();
        // With an empty placement id, Create, LoadAds and ShowAds do nothing: no view, no event.
        banner.Init("banner", "");
        banner.SetBannerSize(640, 100);
        banner.Create();
        banner.LoadAds();
        banner.ShowAds();
        assertFalse(banner.IsCreated());
        assertEquals(0, host.frame.getChildCount());
        assertEquals(Collections.emptyList(), host.more());
    }

    @Test
    public void failedLoadReachesTheListenerWithTheSdkMessage() throws Exception {
        // An empty app id makes the ad SDK fail every load at once; its reason follows "failed: ".
        Host host = new Host("", 1f, true, false);
        Banner banner = new Banner();
        banner.Init("banner", "b1");
        banner.SetBannerSize(640, 100);
        banner.Create();
        // The banner is still created; only its load fails.
        assertTrue(banner.IsCreated());
        banner.LoadAds();
        assertEquals(Collections.singletonList("banner failed: ad SDK not initialised with an app id (placement b1)"),
                host.await(1));
    }
}
