/*
 * Static debug logging that passes the tag and the message straight to Log.d.
 */
package util;

import android.util.Log;

/**
 * Debug logging through android.util.Log.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
