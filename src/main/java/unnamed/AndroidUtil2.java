package unnamed;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

import pro.fast.booster.MyApp;

/**
 * Device checks the screens share: home-screen shortcuts, the device-admin battery guard, the
 * gates of the guard cards and popups, and temperature text in the user's unit.
 */
public class AndroidUtil2 {

    /** Cleared by every resume of an app screen. */
    public static boolean skipBackgroundCheck;

    /** The app's device-admin receiver, as the manifest declares it. */
    private static final String ADMIN_RECEIVER = "pro.fast.booster.receiver.CustomDeviceAdminReceiver";

    /** The battery guard is offered from this long after the first install (18000 s). */
    private static final long GUARD_DELAY_MS = 18000 * 1000L;

    /** Ads wait this long after the first install. */
    private static final long AD_FREE_MS = 60 * 60 * 1000L;

    /** Launchers of these makers ignore or question shortcut requests from apps. */
    private static final String[] RESTRICTED_BRANDS = {"xiaomi", "huawei", "honor", "oppo", "vivo", "meizu"};

    private static final String[] LAUNCHER_AUTHORITIES = {
            "com.android.launcher3.settings", "com.android.launcher2.settings", "com.android.launcher.settings"};

    public static boolean isRestrictedBrand() {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ENGLISH);
        for (String brand : RESTRICTED_BRANDS) {
            if (maker.contains(brand)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts a shortcut that starts cls on the home screen: a pin request on Android 8 and later,
     * the launcher's INSTALL_SHORTCUT broadcast before.
     */
    public static void addShortcut(Context context, Class<?> cls, int iconRes, String title) {
        addShortcut(context, new ComponentName(context, cls), iconRes, title);
    }

    public static void addShortcut(Context context, ComponentName target, int iconRes, String title) {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.setComponent(target);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            if (manager != null && manager.isRequestPinShortcutSupported()) {
                ShortcutInfo info = new ShortcutInfo.Builder(context, target.getClassName())
                        .setShortLabel(title)
                        .setIcon(Icon.createWithResource(context, iconRes))
                        .setIntent(launch)
                        .build();
                manager.requestPinShortcut(info, null);
            }
        } else {
            Intent add = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            add.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
            add.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
            add.putExtra("duplicate", false);
            context.sendBroadcast(add);
        }
    }

    /**
     * Whether a shortcut with this title is on the home screen: the app's pinned shortcuts on
     * Android 8 and later, the launcher's favorites table before.
     */
    public static boolean hasShortcut(Context context, String title) {
        if (title == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager manager = context.getSystemService(ShortcutManager.class);
            if (manager == null) {
                return false;
            }
            for (ShortcutInfo info : manager.getPinnedShortcuts()) {
                if (info.isEnabled() && title.contentEquals(info.getShortLabel())) {
                    return true;
                }
            }
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        for (String authority : launcherAuthorities(context)) {
            Uri uri = Uri.parse("content://" + authority + "/favorites?notify=true");
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, new String[]{"title"}, "title=?", new String[]{title}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    return true;
                }
            } catch (Exception e) {
                // this launcher has no readable favorites table
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    private static String[] launcherAuthorities(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return LAUNCHER_AUTHORITIES;
        }
        String[] all = new String[LAUNCHER_AUTHORITIES.length + 1];
        all[0] = info.activityInfo.packageName + ".settings";
        System.arraycopy(LAUNCHER_AUTHORITIES, 0, all, 1, LAUNCHER_AUTHORITIES.length);
        return all;
    }

    public static boolean isDeviceAdminActive(Context context, Class<?> receiver) {
        return isAdminActive(context, new ComponentName(context, receiver));
    }

    private static boolean isAdminActive(Context context, ComponentName receiver) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return dpm != null && dpm.isAdminActive(receiver);
    }

    /**
     * Opens the system screen that asks the user to activate the app's device admin.
     */
    public static void requestDeviceAdmin(Activity activity) {
        if (activity == null) {
            return;
        }
        // The request comes from one of the app's screens, so once the admin is on the receiver
        // brings the user back to the main screen.
        PrefsUtil.putBoolean(activity, "open_power_guard_can_to_mainactivity", true);
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(activity, ADMIN_RECEIVER));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.log("AndroidUtil2", "no device admin screen: " + e);
        }
    }

    /**
     * The battery guard (device admin) card or popup can be offered: the admin is not active yet
     * and the guard delay after the first install has passed.
     */
    public static boolean canShowCpuGuard() {
        Context context = MyApp.getAppContext();
        return !isAdminActive(context, new ComponentName(context, ADMIN_RECEIVER)) && isIntervalElapsed();
    }

    /**
     * The notification cleaner card, popup or push can be offered: its listener is not connected.
     */
    public static boolean canShowPowerGuard() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && !NotiAccessUtil.isServiceConnected(MyApp.getAppContext());
    }

    /**
     * The cover cannot draw over other apps yet, so its popup can ask for that permission.
     */
    public static boolean isCoverSdkUnavailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(MyApp.getAppContext());
    }

    /**
     * The rating popup leads to the Play Store, so it only makes sense where the store is.
     */
    public static boolean shouldShowShortcut() {
        try {
            MyApp.getAppContext().getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True during the first hour after the first install, when no ads are loaded.
     */
    public static boolean isRecentlyShown() {
        return System.currentTimeMillis() - firstInstallTime() < AD_FREE_MS;
    }

    /**
     * Whether the battery-guard delay has passed since the first install.
     */
    public static boolean isIntervalElapsed() {
        return System.currentTimeMillis() - firstInstallTime() >= GUARD_DELAY_MS;
    }

    private static long firstInstallTime() {
        Context context = MyApp.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * A Celsius reading in the unit the user chose, with one decimal when it has one: 36.5 gives
     * "36.5°C", or "97.7°F" with Fahrenheit on.
     */
    public static String formatTemperature(double celsius) {
        Context context = MyApp.getAppContext();
        double value = isFahrenheit(context) ? TemperatureConverter.celsiusToFahrenheit((float) celsius) : celsius;
        double rounded = Math.round(value * 10) / 10.0;
        String number = rounded == Math.rint(rounded)
                ? String.valueOf((long) rounded) : String.format(Locale.ENGLISH, "%.1f", rounded);
        return number + TemperatureUtils.getTemperatureUnit(context);
    }

    /**
     * The number alone, in the chosen unit: 20 gives "20", or "68" with Fahrenheit on.
     */
    public static String formatTemperatureInt(int celsius) {
        return String.valueOf(TemperatureUtils.toDisplayTemperature(celsius, MyApp.getAppContext()));
    }

    private static boolean isFahrenheit(Context context) {
        return PrefUtils2.loadBoolean(context, "temperature_is_fahrenheit", false);
    }
}
