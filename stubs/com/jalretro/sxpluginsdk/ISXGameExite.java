// Stand-in for the plug-in host's SDK (not served): what the host calls when the game is to exit.
package com.jalretro.sxpluginsdk;

public interface ISXGameExite {
    void ExiteGame();
}
