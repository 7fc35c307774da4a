/* Replacement for the VideoPlayerManager library's Logger. */
package com.pridelor.libbase.volokh.danylo.video_player_manager.utils;

import android.util.Log;

public class Logger {
    public static void v(String tag, String message) {
        Log.v(tag, message);
    }
}
