// Stand-in for the SafeDK runtime's logger, which the app's code calls: it logs through
// android.util.Log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
