/*
 * Checks that an interstitial shows only once loaded and reports one open per load. It also checks
 * that the close is reported and that nothing loads after Destory.
 */
package com.jalretro.ads.sxoppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalretro.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    @Test
    public void interstitialLoadsAndShowsOncePerLoad() throws Exception {
        Host host = new Host(30012345, 1f, true, false);
        Interstitial interstitial = new Interstitial();
        interstitial.Init("inter", "i1");
        interstitial.Create();
        // Showing before any load gives no event and leaves the ad not ready.
        interstitial.ShowAds();
        assertFalse(interstitial.AdsIsReady());
        interstitial.LoadAds();
        assertEquals(Collections.singletonList("inter loaded"), host.await(1));
        assertTrue(interstitial.AdsIsReady());

        interstitial.ShowAds();
        // The second show finds the load used up, so only one opened event arrives.
        interstitial.ShowAds();
        assertEquals(Collections.singletonList("inter opened"), host.await(1));
        assertEquals(Collections.emptyList(), host.more());
        assertFalse(interstitial.AdsIsReady());

        interstitial.onAdClose();
        assertEquals(Collections.singletonList("inter closed"), host.await(1));
        host.offUiThread(() -> {
            interstitial.Destory();
            interstitial.Create();
        });
        assertTrue(interstitial.IsCreated());
        interstitial.Destory();
        assertFalse(interstitial.IsCreated());
        // After Destory the load is dropped, and no event comes within the short wait.
        interstitial.LoadAds();
        assertEquals(Collections.emptyList(), host.more());
    }
}
