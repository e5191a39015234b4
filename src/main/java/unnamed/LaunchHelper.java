/*
 * Starts the feature screens (phone boost, CPU cooling, junk clean, power optimization,
 * notification access) and records which numeric source triggered each launch. Apart from
 * launchNoop, the launch methods store their source in a public static slot. The matching getter
 * returns that value once and resets the slot to -1. CPU cooling and junk clean go straight to a
 * result screen when the stored last-run time is within five minutes. Overloads without an
 * Activity use the application context and put FLAG_ACTIVITY_NEW_TASK on the intents they build.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.activity.CleanActivity;
import pro.fast.booster.activity.PowerOptimizationActivity;
import pro.fast.booster.activity.scanresult.FunctionResultBraviNixActivity;
import pro.fast.booster.activity.scanresult.FunctionResultJunkCleanActivity;

public class LaunchHelper {
  // 记录点击一般事件例如清理的来源
  public static int pendingSourceA = -1; // CPU
  public static int pendingSourceB = -1; // JC
  public static int pendingSourceC = -1; // PB
  /**
   * No setter exists for this slot, so it keeps -1 unless it is assigned directly.
   */
  public static int pendingSourceD = -1;
  public static int pendingSourceE = -1; // PO
  public static int pendingSourceF = -1;

  /**
   * Does nothing and records no source.
   */
  public static void launchNoop(Activity mContext, int pSource) {}

  /**
   * 开始手机加速功能
   */
  public static void launchPhoneBoost(Activity mContext, int pSource) {
    // A null Activity makes the whole call a no-op, so no source is recorded either.
    if(mContext != null) {
      setPendingSourceC(pSource);
      EventTracker2.trackEvent("PhoneBoostLoadingShowCount", null,
          null);
      PhoneBoostLauncher.launchBoostPage(mContext);
    }
  }

  /**
   * 开始手机加速功能
   */
  public static void launchPhoneBoost(int pSource) {
    // Uses the application context, so there is nothing to null-check.
    setPendingSourceC(pSource);
    EventTracker2.trackEvent("PhoneBoostLoadingShowCount", null,
        null);
    PhoneBoostLauncher.launchBoostPage(MyApp.getAppContext());
  }

  /**
   * 开始CPU降温功能
   */
  public static void launchBraviNix(Activity mContext, int pSource) {
    if(mContext != null) {
      setPendingSourceA(pSource);
      // The default of 0 means a feature that never ran always counts as older than five minutes.
      long lastBraviNixTime = PrefsUtil.getLong(mContext, "LAST_TIME_CPU_COOL_FUNCTION", Long.valueOf(0).longValue());

      // 300000 ms is five minutes; for a run 200000 ms ago the difference is 200000, so the result
      // screen opens instead.
      if (System.currentTimeMillis() - lastBraviNixTime > 300000L) {
        EventTracker2.trackEvent("CPUClooerLoadingShowCount", null,
            null);
        BraviNixLauncher.launch(mContext);
      }else {
        Intent intent = new Intent(mContext, FunctionResultBraviNixActivity.class);
        mContext.startActivity(intent);
      }
      // Passing 0 for both animations turns off the transition in either branch.
      mContext.overridePendingTransition(0, 0);
    }
  }

  /**
   * 开始CPU降温功能
   */
  public static void launchBraviNix(int pSource) {
    setPendingSourceA(pSource);
    Context mContext = MyApp.getAppContext();
    long lastBraviNixTime = PrefsUtil.getLong(mContext, "LAST_TIME_CPU_COOL_FUNCTION", Long.valueOf(0).longValue());
    if (System.currentTimeMillis() - lastBraviNixTime > 300000L) {
      BraviNixLauncher.launch(MyApp.getAppContext());
    }else {
      Intent intent = new Intent(mContext, FunctionResultBraviNixActivity.class);
      // Starting an activity from a non-Activity context requires a new task.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mContext.startActivity(intent);
    }
  }

  public static void putSourceLabel(Intent pIntent, int pSource) {
    // Unknown codes put an empty label.
    pIntent.putExtra("label", sourceLabel(pSource));
  }

  /**
   * Shares slot E with both launchIntent overloads, so the last of these calls decides what the
   * getter returns.
   */
  public static void launchPowerOptimization(Activity mContext, int pSource) {
    // start power optimization activity
    setPendingSourceE(pSource);
    Intent intent = new Intent(mContext, PowerOptimizationActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Battery info from the application class travels with the intent as the 'batteryInfo' extra.
    intent.putExtra("batteryInfo", MyApp.getBatteryInfo());
    mContext.startActivity(intent);
  }

  public static void launchIntent(Activity mContext, Intent intent, int pSource) {
    setPendingSourceE(pSource);
    mContext.startActivity(intent);
  }

  public static void launchIntent(Context mContext, Intent intent, int pSource) {
    setPendingSourceE(pSource);
    mContext.startActivity(intent);
  }

  public static void launchAirCheck(Activity mContext, int pSource) {
    setPendingSourceF(pSource);
    // With access already granted the application context is used; otherwise the calling Activity
    // opens it.
    if (NotiAccessUtil.isAccessGranted(MyApp.getAppContext())) {
      NotiAccessUtil.open(MyApp.getAppContext());
    } else {
      NotiAccessUtil.open(mContext);
    }
  }

  public static void launchJunkClean(Activity pContext, int pSource) {
    setPendingSourceB(pSource);
    EventTracker2.trackEvent("MainCleanJunkCardClick", null,
        null);
    // Same five-minute throttle as CPU cooling, keyed on LAST_TIME: an older or missing time opens
    // a fresh scan in CleanActivity.
    if (System.currentTimeMillis()
        - PrefsUtil.getLong(pContext, "LAST_TIME", Long.valueOf(0).longValue()) > 300000L) {
      // Clean Activity
      Intent intent = new Intent(pContext, CleanActivity.class);
      pContext.startActivity(intent);
    } else {
      // Within five minutes it preloads a reward ad and shows the result screen with zero space
      // cleaned and the no-junk title.
      AdPreloader.preloadReward();
      // Junk Clean Result Activity
      Intent intent = new Intent(pContext,
          FunctionResultJunkCleanActivity.class);
      intent.putExtra("ProcessType", ScanTypes.ScanType.CLEAN);
      intent.putExtra("CleanSpace", 0L);
      intent.putExtra("title", pContext
          .getString(R.string.safe_state_no_junks));
      pContext.startActivity(intent);
    }
    pContext.overridePendingTransition(0, 0);
  }

  public static void launchJunkClean(int pSource) {
    setPendingSourceB(pSource);
    Context mContext = MyApp.getAppContext();
    EventTracker2.trackEvent("MainCleanJunkCardClick", null,
        null);
    if (System.currentTimeMillis()
        - PrefsUtil.getLong(mContext, "LAST_TIME", Long.valueOf(0).longValue()) > 300000L) {
      // Clean Activity
      Intent intent = new Intent(mContext, CleanActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mContext.startActivity(intent);
    } else {
      AdPreloader.preloadReward();
      // Junk Clean Result Activity
      Intent intent = new Intent(mContext,
          FunctionResultJunkCleanActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("ProcessType", ScanTypes.ScanType.CLEAN);
      intent.putExtra("CleanSpace", 0L);
      intent.putExtra("title", mContext.getString(R.string.safe_state_no_junks));
      mContext.startActivity(intent);
    }
  }

  public static int getPendingSourceA() {
    // Reads and clears in one step, so a second call returns -1 until the slot is set again.
    int s = pendingSourceA;
    pendingSourceA = -1;
    return s;
  }

  public static void setPendingSourceA(int pSource) {
    pendingSourceA = pSource;
  }

  public static int getPendingSourceB() {
    int s = pendingSourceB;
    pendingSourceB = -1;
    return s;
  }

  public static void setPendingSourceB(int pSource) {
    pendingSourceB = pSource;
  }

  public static int getPendingSourceC() {
    int s = pendingSourceC;
    pendingSourceC = -1;
    return s;
  }

  public static void setPendingSourceC(int pSource) {
    pendingSourceC = pSource;
  }

  public static int getPendingSourceD() {
    int s = pendingSourceD;
    pendingSourceD = -1;
    return s;
  }

  public static int getPendingSourceE() {
    int s = pendingSourceE;
    pendingSourceE = -1;
    return s;
  }

  public static void setPendingSourceE(int pSource) {
    pendingSourceE = pSource;
  }

  public static int getPendingSourceF() {
    int s = pendingSourceF;
    pendingSourceF = -1;
    return s;
  }

  public static void setPendingSourceF(int pSource) {
    pendingSourceF = pSource;
  }

  // 将来源编号转换为统计用的标签
  private static String sourceLabel(int pSource) {
    String str;
    // Maps codes 0 to 14 to fixed labels, e.g. 5 becomes 'Push'; any other code gives an empty
    // string.
    switch (pSource) {
      case 0:
        str = "MainHeaderHealthy";
        break;
      case 1:
        str = "MainHeaderProblem";
        break;
      case 2:
        str = "MainFuncRecom";
        break;
      case 3:
        str = "MainMoreFuncCard";
        break;
      case 4:
        str = "SiderBar";
        break;
      case 5:
        str = "Push";
        break;
      case 6:
        str = "WhiteResultCard";
        break;
      case 7:
        str = "BlackResultCard";
        break;
      case 8:
        str = "ResultMoreFuncCard";
        break;
      case 9:
        str = "NotiBar";
        break;
      case 10:
        str = "notification";
        break;
      case 11:
        str = "MainCard";
        break;
      case 12:
        str = "Pop";
        break;
      case 13:
        str = "ShortCut";
        break;
      case 14:
        str = "RedSetting";
        break;
      default:
        str = "";
        break;
    }

    return str;
  }

}
