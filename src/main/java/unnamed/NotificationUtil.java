package unnamed;

import android.content.Context;

import pro.fast.booster.MyApp;

public class NotificationUtil {


    // 获取应用语言设置信息
    public static String getAppLanguage(Context context) {
        // Returns "AUTO" when no language has been stored.
        return Preferences.getString(context, "app_language", "AUTO");
    }

    //设置应用的语言
    public static void setAppLanguage(Context context, String lang) {
        Preferences.putString(context, "app_language", lang);
    }

    public static boolean isNormalNotificationAllowed(Context appContext) {
        return Preferences.getBoolean(appContext, "PREF_CONSTANTS_ALLOW_POP_NORMAL_NOTIFICATION", true);
    }

    public static void setNormalNotificationAllowed(Context appContext, boolean b) {
        Preferences.putBoolean(appContext, "PREF_CONSTANTS_ALLOW_POP_NORMAL_NOTIFICATION", b);
    }

    // 常驻栏通知是否允许被开启
    public static boolean isResidentNotificationAllowed(Context context) {
        // The stored user choice wins. Before any choice is stored, the default is the remote
        // config's show-notification flag, read through the application context rather than the
        // argument.
        return Preferences.getBoolean(context, "PREF_CONSTANTS_ALLOW_POP_RESIDENT_NOTIFICATION", RemoteConfig.getConfig(MyApp.getAppContext()).getShowNotification().isEnabled());
    }

    public static void setResidentNotificationAllowed(Context context, boolean isAllowed) {
        Preferences.putBoolean(context, "PREF_CONSTANTS_ALLOW_POP_RESIDENT_NOTIFICATION", isAllowed);
    }

}
