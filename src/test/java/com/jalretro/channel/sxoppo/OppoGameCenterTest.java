/*
 * Checks the channel plug-in's Init. With an AppSecret it keeps its SDKName and becomes the host
 * SDK's exit proxy, whose ExiteGame finishes the activity. Without one it keeps only the name.
 */
package com.jalretro.channel.sxoppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalretro.host.Host;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OppoGameCenterTest {
    @Test
    public void initBecomesTheExitProxyAndTheHostsExitEndsTheGame() throws Exception {
        Host host = new Host(30012345, 1f, true, false);
        OppoGameCenter gameCenter = new OppoGameCenter();
        gameCenter.Init(new JSONObject("{\"SDKName\":\"oppo\",\"AppSecret\":\"secret\"}"));
        assertEquals("oppo", gameCenter.GetSDKName());
        // The proxy is the plug-in object itself.
        assertSame(gameCenter, SXPluginSDK.GameExiteProxy);
        assertFalse(host.activity.isFinishing());
        SXPluginSDK.GameExiteProxy.ExiteGame();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void withoutAnAppSecretNothingIsSetUpAndExitIsIgnored() throws Exception {
        Host host = new Host(30012345, 1f, true, false);
        OppoGameCenter gameCenter = new OppoGameCenter();
        gameCenter.Init(new JSONObject("{\"SDKName\":\"oppo\"}"));
        assertEquals("oppo", gameCenter.GetSDKName());
        // Host resets the proxy to null on each build, so null here means Init set none.
        assertNull(SXPluginSDK.GameExiteProxy);
        // The exit is ignored and the activity keeps running.
        gameCenter.ExiteGame();
        assertFalse(host.activity.isFinishing());
    }
}
