/*
 * Writes each analytics event as an info log line under TAG, its text prefixed by the event kind,
 * so logScreen("BUY", c) logs "screen BUY"; DrawerTest reads these lines back by tag.
 */
package app.promo;

import android.content.Context;
import android.util.Log;

/**
 * The analytics service can't be had here: each event is recorded with android.util.Log under
 * the tag "Analytics" instead.
 */
public class AnalyticsHelper {

    static final String TAG = "Analytics";

    public static void logScreen(String name, Context context) {
        Log.i(TAG, "screen " + name);
    }

    public static void logAction(String name, Context context) {
        Log.i(TAG, "action " + name);
    }

    public static void logFunction(String name, Context context) {
        Log.i(TAG, "function " + name);
    }
}
