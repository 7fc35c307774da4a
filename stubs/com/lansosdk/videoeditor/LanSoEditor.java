/* Stand-in for the LanSong video SDK's entry class (commercial native code that cannot be had here): the licence check stays in force and refuses, since no licence key exists. */
package com.lansosdk.videoeditor;

import android.content.Context;

import java.io.InputStream;

public class LanSoEditor {
    private static volatile boolean authorized;
    private static volatile String tempFileDir;

    /** Reads the licence file from the assets; without a valid licence the SDK stays locked. */
    public static void initSDK(Context context, String licenseAssetName) {
        authorized = false;
        try (InputStream in = context.getAssets().open(licenseAssetName)) {
            // A licence file is only accepted by the native SDK, which is not here: it stays refused.
            authorized = false;
        } catch (Exception e) {
            authorized = false;
        }
    }

    public static boolean isAuthorized() {
        return authorized;
    }

    public static void setTempFileDir(String dir) {
        tempFileDir = dir;
    }

    public static String getTempFileDir() {
        return tempFileDir;
    }
}
