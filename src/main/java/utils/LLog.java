/*
 * Writes info lines to the Android log under one fixed tag.
 */
package utils;

import android.util.Log;

public class LLog {
    private static final String TAG = "LLog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
