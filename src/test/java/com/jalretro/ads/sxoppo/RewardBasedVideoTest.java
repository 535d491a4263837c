/*
 * Checks a rewarded video's events. A show plays it through with started, completed and a complete
 * reward. The close is reported once, on the first resume after a pause. Skips and play errors are
 * reported as rewards with their own status.
 */
package com.jalretro.ads.sxoppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalretro.host.Host;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RewardBasedVideoTest {
    @Test
    public void videoPlaysRewardsAndReportsClosedOnceAfterPauseAndResume() throws Exception {
        Host host = new Host(30012345, 1f, true, false);
        RewardBasedVideo video = new RewardBasedVideo();
        video.Init("video", "v1");
        video.Create();
        video.LoadAds();
        assertEquals(Collections.singletonList("video loaded"), host.await(1));
        assertTrue(video.AdsIsReady());

        // One show gives these three events in this order and uses up the load.
        video.ShowAds();
        assertEquals(Arrays.asList("video started", "video completed", "video rewarded complete"), host.await(3));
        assertFalse(video.AdsIsReady());
        // A resume alone is no close; a pause during playback then a resume is, once.
        SXPluginSDK.onResume();
        assertEquals(Collections.emptyList(), host.more());
        host.controller.pause().resume();
        assertEquals(Collections.singletonList("video closed"), host.await(1));
        // A second pause and resume brings no further close.
        host.controller.pause().resume();
        assertEquals(Collections.emptyList(), host.more());
        host.offUiThread(() -> {
            video.Destory();
            video.Create();
        });
        assertTrue(video.IsCreated());
    }

    @Test
    public void closeAndPlayErrorAreReportedAsSkipAndErrorRewards() throws Exception {
        Host host = new Host(30012345, 1f, true, false);
        RewardBasedVideo video = new RewardBasedVideo();
        video.Init("video", "v1");
        // These callbacks report even on an ad given only Init, without Create; a close with 0
        // counts as a skip.
        video.onVideoPlayClose(0);
        assertEquals(Collections.singletonList("video rewarded skip"), host.await(1));
        video.onVideoPlayError("decoder");
        assertEquals(Collections.singletonList("video rewarded error"), host.await(1));
    }
}
