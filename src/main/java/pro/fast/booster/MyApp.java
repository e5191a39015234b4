package pro.fast.booster;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.charger.ChargerSdk;
import com.google.android.gms.cleaner.CleanerSdk;
import com.google.android.gms.defender.DefenderSdk;

import mobi.fenvoza.cm.CloudMessageNotifier;
import pro.fast.booster.data.BatteryInfo;
import pro.fast.booster.receiver.BatteryReceiver;
import pro.fast.booster.receiver.ConnectReceiver;
import unnamed.CacheManager2;
import unnamed.CloudMessageRegistry;
import unnamed.EventTracker2;
import unnamed.UrlConfig;

/**
 * The application: holds the app context, the last battery reading and the power-optimization
 * state that the screens share, and starts what runs for the app's whole life.
 */
public class MyApp extends Application {

    /** When the app or a splash screen last started; the splash screens log their timing from it. */
    public static long startTime;

    private static MyApp instance;
    private static volatile BatteryInfo batteryInfo;
    /** 3 once a power optimization has run in this process. */
    private static int activityCount;

    private double initialPower = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        startTime = System.currentTimeMillis();
        instance = this;
        UrlConfig.loadUrls(this);
        initSdks();
        CacheManager2.getInstance().refresh(null);
        new BatteryReceiver().register(this);
        new ConnectReceiver().register(this);
        CloudMessageRegistry.getInstance().setListener(new CloudMessageNotifier(this));
    }

    /** The bundled SDKs, each sending its events to the app's analytics. */
    private void initSdks() {
        String appId = getPackageName();
        ChargerSdk.init(this, appId, appId, new ChargerSdk.AnalyticsProvider() {
            @Override
            public void trackEvent(String category, String action, String label) {
                EventTracker2.sendRaw(category, action, label, null, null, null);
            }

            @Override
            public void trackEventDetailed(String category, String action, String label, String source, String medium, String keyword) {
                EventTracker2.sendRaw(category, action, label, source, medium, keyword);
            }
        });
        CleanerSdk.init(this, appId, appId, new CleanerSdk.AnalyticsProvider() {
            @Override
            public void reportEvent(String category, String action, String label) {
                EventTracker2.sendRaw(category, action, label, null, null, null);
            }

            @Override
            public void reportEventWithParams(String category, String action, String label, String value, String extra, String id) {
                EventTracker2.sendRaw(category, action, label, value, extra, id);
            }
        });
        CleanerSdk.start(this);
        DefenderSdk.init(this, appId, appId, new DefenderSdk.AnalyticsProvider() {
            @Override
            public void onEvent(String category, String action, String label) {
                EventTracker2.sendRaw(category, action, label, null, null, null);
            }

            @Override
            public void onDetailedEvent(String category, String action, String label, String value, String extra, String id) {
                EventTracker2.sendRaw(category, action, label, value, extra, id);
            }
        });
    }

    public static Context getAppContext() {
        return instance;
    }

    public static MyApp getInstance() {
        return instance;
    }

    public static BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public static void setBatteryInfo(BatteryInfo info) {
        if (instance != null && instance.initialPower < 0 && info != null) {
            instance.initialPower = info.getCurrentPower();
        }
        batteryInfo = info;
    }

    public static int getActivityCount() {
        return activityCount;
    }

    public static void setActivityCount(int count) {
        activityCount = count;
    }

    /** The charge (mAh) of the first battery reading since the app started. */
    public double getInitialPower() {
        return initialPower < 0 ? getCurrentPower() : initialPower;
    }

    /** The charge (mAh) of the latest battery reading. */
    public double getCurrentPower() {
        return batteryInfo == null ? 0 : batteryInfo.getCurrentPower();
    }
}
