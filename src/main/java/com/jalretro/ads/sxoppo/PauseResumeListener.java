/*
 * Receives the host activity's pause and resume events, passed on by OppoAdsManager.
 */
package com.jalretro.ads.sxoppo;

public interface PauseResumeListener {
    void onPause();

    void onResume();
}
