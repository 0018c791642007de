// Stand-in for Facebook's app events: the service is not rebuilt here; each call is logged.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    public static void activateApp(Context context) {
        Log.v("AppEventsLogger", "activate " + context.getPackageName());
    }

    public static void deactivateApp(Context context) {
        Log.v("AppEventsLogger", "deactivate " + context.getPackageName());
    }
}
