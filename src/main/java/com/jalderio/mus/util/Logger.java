/*
 * Writes debug lines to logcat under the single tag "mus".
 */
package com.jalderio.mus.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "mus";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
