// Stand-in for the ad service SDK (not rebuilt here): starts it once with the app's id and name.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager manager;

    public static void init(Context context, String appId, String appName) {
        if (manager == null) {
            manager = new TTAdManager();
            Log.i("TTAdSdk", "started for " + appName + " (" + appId + ")");
        }
    }

    /** The manager, or null before init. */
    public static TTAdManager getAdManager() {
        return manager;
    }
}
