package com.belnedex.tools.base.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app id and secret the app hands the SDK once; kept so the offers alarm finds them later.
 */
public class AppSettings {
    private static final String PREFS = "belnedex_app";

    private static SharedPreferences prefs(Context context) {
        // The application context gives the same file whatever context the caller holds.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context, String appId, String appSecret) {
        // commit writes synchronously, so isReady sees the values on return. A null value removes
        // its key, which makes isReady false.
        prefs(context).edit().putString("appId", appId).putString("appSecret", appSecret).commit();
    }

    public static boolean isReady(Context context) {
        return getAppId(context) != null && getAppSecret(context) != null;
    }

    public static String getAppId(Context context) {
        return prefs(context).getString("appId", null);
    }

    public static String getAppSecret(Context context) {
        return prefs(context).getString("appSecret", null);
    }
}
