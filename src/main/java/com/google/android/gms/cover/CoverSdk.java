package com.google.android.gms.cover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import pro.fast.booster.MyApp;

/**
 * The cover SDK (the clean cover over the home screen): its stored switch, its debug flag and the
 * "draw over other apps" access its cover needs.
 */
public class CoverSdk {
    static final String TAG = "CoverSdk";
    private static final String PREFS = "coversdk";
    private static volatile boolean debug;

    /** The switch (default on). */
    public static boolean isEnabled() {
        return MyApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("enabled", true);
    }

    /** Sets the switch. */
    public static void setEnabled(boolean enabled) {
        MyApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply();
        if (debug) Log.d(TAG, "enabled:" + enabled);
    }

    /** Debug logging on or off. */
    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    /** Whether the cover may draw over other apps. */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Whether the system has a screen where the user grants that access to this app. */
    public static boolean hasOverlaySettings(Activity activity) {
        return overlaySettings(activity).resolveActivity(activity.getPackageManager()) != null;
    }

    /** Opens that screen. */
    public static void openOverlaySettings(Activity activity) {
        try {
            activity.startActivity(overlaySettings(activity));
        } catch (Exception e) {
            if (debug) Log.d(TAG, "overlay settings", e);
        }
    }

    private static Intent overlaySettings(Context context) {
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
    }
}
