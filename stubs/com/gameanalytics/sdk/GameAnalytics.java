/*
 * Stand-in for GameAnalytics (an analytics service, not served on Maven Central): a plain
 * replacement that only logs the start, as no analytics server is reached from here.
 */
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

public class GameAnalytics {
    public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        Log.i("GameAnalytics", "started for " + activity.getLocalClassName() + " with game key " + gameKey);
    }
}
