/*
 * Checks the native ad view: hidden on Create, filled with the loaded ad's texts on show, and
 * placed by scaled size and centre. Its close icon hides it, and it can be recycled from another
 * thread. The data handed to onAdSuccess decides what is shown: each load is shown at most once
 * and missing texts become empty. Invalid data or an empty list shows nothing. Each show also
 * starts the next load, so a second loaded event follows.
 */
package com.jalretro.ads.sxoppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.jalretro.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeTest {
    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Ad data as the ad SDK hands it over, with no texts and no images, recording what the plug-in reports. */
    private static INativeAdData adData(boolean valid, List<String> calls) {
        return new INativeAdData() {
            public boolean isAdValid() {
                return valid;
            }

            public List<INativeAdFile> getImgFiles() {
                return null;
            }

            public INativeAdFile getLogoFile() {
                return null;
            }

            public String getTitle() {
                return null;
            }

            public String getDesc() {
                return null;
            }

            public String getClickBnText() {
                return null;
            }

            public void onAdClick(View view) {
                calls.add("click");
            }

            public void onAdShow(View view) {
                calls.add("show");
            }
        };
    }

    @Test
    public void nativeAdBindsShowsAtItsCentreAndLoadsTheNext() throws Exception {
        Host host = new Host(30012345, 2f, true, false);
        Native nativeAd = new Native();
        nativeAd.Init("native", "n1");
        // At scale 2 this becomes 640x320.
        nativeAd.SetBannerSize(320, 160);
        nativeAd.SetBannerPos(400, 300);
        nativeAd.Create();
        View view = host.frame.getChildAt(0);
        assertEquals(View.GONE, view.getVisibility());
        nativeAd.LoadAds();
        assertEquals(Collections.singletonList("native loaded"), host.await(1));

        nativeAd.ShowAds();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(Arrays.asList("Ad n1", "Placeholder ad for placement n1", "Open n1"),
                Arrays.asList(text(view, R.id.title_tv), text(view, R.id.desc_tv), text(view, R.id.click_bn)));
        // Centre 400,300 less half of 640x320 gives margins 80,140.
        BannerTest.assertPlaced(view, 640, 320, 400 - 320, 300 - 160, Gravity.TOP | Gravity.LEFT);
        // This is the next load, set off by the show itself.
        assertEquals(Collections.singletonList("native loaded"), host.await(1));
        assertTrue(nativeAd.AdsIsReady());

        // The close icon hides the view but leaves the ad created.
        view.findViewById(R.id.close_iv).performClick();
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(nativeAd.IsCreated());
        nativeAd.SetBannerPos(6);
        nativeAd.ShowAds();
        // Position 6 centres the view in the frame with zero margins.
        BannerTest.assertPlaced(view, 640, 320, 0, 0, Gravity.CENTER);
        nativeAd.ForceUpdatePosition(320, 160);
        // A centre of 320,160 is exactly half the size, so both margins come to 0.
        BannerTest.assertPlaced(view, 640, 320, 0, 0, Gravity.TOP | Gravity.LEFT);
        nativeAd.HideAds();
        assertEquals(View.GONE, view.getVisibility());
        host.offUiThread(() -> {
            nativeAd.Destory();
            nativeAd.Create();
        });
        assertTrue(nativeAd.IsCreated());
        assertEquals(1, host.frame.getChildCount());
        nativeAd.Destory();
        assertFalse(nativeAd.IsCreated());
        assertEquals(0, host.frame.getChildCount());
    }

    @Test
    public void adDataIsShownOncePerLoadWithMissingTextsEmptyAndInvalidOrNoAdsNotAtAll() throws Exception {
        // Without an app id the ad SDK fails every load, so only the data handed over here is shown.
        Host host = new Host("", 1f, true, false);
        Native nativeAd = new Native();
        nativeAd.Init("native", "n1");
        nativeAd.SetBannerSize(0);
        nativeAd.Create();
        View view = host.frame.getChildAt(0);
        nativeAd.LoadAds();
        // The failure text carries the error's code and message, here code -1.
        assertEquals(Collections.singletonList(
                "native failed: NativeAdError{code=-1, msg=ad SDK not initialised with an app id (placement n1)}"),
                host.await(1));

        List<String> calls = new ArrayList<>();
        // Data handed over here counts as a successful load.
        nativeAd.onAdSuccess(Collections.singletonList(adData(true, calls)));
        assertEquals(Collections.singletonList("native loaded"), host.await(1));
        nativeAd.ShowAds();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(Arrays.asList("", "", ""),
                Arrays.asList(text(view, R.id.title_tv), text(view, R.id.desc_tv), text(view, R.id.click_bn)));
        view.findViewById(R.id.click_bn).performClick();
        // Showing reports "show" to the data, then the button click reports "click".
        assertEquals(Arrays.asList("show", "click"), calls);
        nativeAd.HideAds();
        // A load already shown is not shown again.
        nativeAd.ShowAds();
        assertEquals(View.GONE, view.getVisibility());

        nativeAd.onAdSuccess(Collections.singletonList(adData(false, calls)));
        nativeAd.ShowAds();
        // Neither invalid data nor an empty list is shown or reported to, so only the two earlier
        // calls remain.
        nativeAd.onAdSuccess(Collections.<INativeAdData>emptyList());
        nativeAd.ShowAds();
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(2, calls.size());
    }
}
