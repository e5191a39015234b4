package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.cover.CoverSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.receiver.CustomDeviceAdminReceiver;
import pro.fast.booster.receiver.NotiAggregateReceiver;

/**
 * Shows at most one popup per showDialog call: notification cleanup (0), battery guard (1), cover
 * (2) or rating (3). The choice rotates after the type stored under "lastShowDialogKey" and is
 * limited by a daily cap and an interval schedule.
 */
public class ResultDialogHelper {

    private Activity activity;
    private int dialogStyle = 0;
    private List<Integer> dialogOrder;
    public ResultDialogHelper(Activity activity) {
        // dialogOrder is always null on a new instance, so this list is rebuilt per helper. It
        // only filters candidates; the rotation order comes from the switch in showNextDialog.
        if (dialogOrder == null) {
            // 弹窗类型：0 通知聚合，1 电池守护，2 cover，3 好评
            dialogOrder = new ArrayList<Integer>();
            dialogOrder.add(2);
            dialogOrder.add(0);
            dialogOrder.add(1);
            dialogOrder.add(3);
        }
        this.activity = activity;
    }

    /**
     * Called from every dialog button handler. Once activity is null, showDialog returns at once.
     */
    public void release() {
        listener = null;
        activity = null;
    }

    DialogListener listener;

    public void showCoverPopup() {
        logDebug("展示cover弹窗");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !CoverSdk.canDrawOverlays(MyApp.getAppContext())
                && CoverSdk.isEnabled()) {
            // Counted toward today's cap before showing, even if showDialogSafely then skips a
            // finishing activity. Format is "<dayOfYear>_<count>", e.g. "45_2".
            PrefsUtil.putString(MyApp.getAppContext(), "one_day_times", getDayOfYear() + "_" + (getTodayShowCount() + 1));


            final CheckDialog dialog = new CheckDialog(getActivity(), 2, dialogStyle);
            dialog.setListener(new CheckDialog.CheckDialogListener() {

                @Override
                public void onKeepEnable(CheckDialog dialog) {
                    if (CoverSdk.hasOverlaySettings(getActivity())) {
                        CoverSdk.openOverlaySettings(getActivity());
                        showSuspensionPermission();
                    }
                    dialog.cancel();
                    release();
                }

                @Override
                public void onDisable(CheckDialog dialog) {
                    dialog.cancel();
                    release();
                }
            });
            showDialogSafely(dialog, getActivity());
        }
    }

    private int getDayOfYear(){
        // Only equality with the stored day matters, so the count resets whenever the day number
        // changes.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Adds a full-screen TYPE_PHONE overlay through the app-level WindowManager. If the window
     * manager refuses with SecurityException, it is logged and nothing is shown.
     */
    private void showSuspensionPermission() {
        final WindowManager windowManager = (WindowManager) MyApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_suspension_permission, null, false);
        if (!getActivity().isFinishing()) {
            try {
                windowManager.addView(view, layoutParams);
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0);
                animator.setDuration(2000).start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        WindowManager windowManager = (WindowManager) MyApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
                        if (windowManager != null && view != null) {
                            // removeView throws on a view that is not attached, so the overlay is
                            // removed only while it still has a parent.
                            if (view.getParent() != null) {
                                windowManager.removeView(view);
                            }
                        }
                    }
                });

            } catch (SecurityException ex) {
                logDebug(ex.getMessage());
            }
        }
    }

    public void showBatteryGuardPopup() {
        logDebug("展示checkBatteryGuard");
        // Returns with no event and no count when device admin is already active or
        // canShowCpuGuard is false.
        if (AndroidUtil2.isDeviceAdminActive(MyApp.getAppContext(), CustomDeviceAdminReceiver.class)) {
            return;
        }
        if (!AndroidUtil2.canShowCpuGuard()) {
            return;
        }

        if (listener != null) {
            listener.onPopupShow(1);
        }
        EventTracker2.trackEvent("BatteryDefenderPopUpShow", null, null);
        PrefsUtil.putString(MyApp.getAppContext(), "one_day_times", getDayOfYear() + "_" + (getTodayShowCount() + 1));


        final CheckDialog dialog = new CheckDialog(getActivity(), 1, dialogStyle);
        dialog.setListener(new CheckDialog.CheckDialogListener() {

            @Override
            public void onKeepEnable(CheckDialog dialog) {
                CustomDeviceAdminReceiver.source = "POP";
                if (!AndroidUtil2.isDeviceAdminActive(MyApp.getAppContext(), CustomDeviceAdminReceiver.class)) {
                    AndroidUtil2.requestDeviceAdmin(getActivity());
                }
                EventTracker2.trackEvent("BatteryDefenderPopUpClickTrue", null, null);
                dialog.cancel();
                release();
            }

            @Override
            public void onDisable(CheckDialog dialog) {
                if (listener != null) {
                    listener.onPopupClick(1);
                }
                dialog.cancel();
                release();
            }
        });
        showDialogSafely(dialog, getActivity());
    }

    public void showNotiCleanPopup() {
        logDebug("展示通知聚合弹窗");
        // Proceeds only when notification access is granted. Otherwise nothing is counted or
        // tracked.
        if (!NotiAccessUtil.isAccessGranted((Context) getActivity())) {
            return;
        }


        PrefsUtil.putString(MyApp.getAppContext(), "one_day_times", getDayOfYear() + "_" + (getTodayShowCount() + 1));

        if (listener != null) {
            listener.onPopupShow(0);
        }
        EventTracker2.trackEvent("NotiCleanPopUpShow", null, null);

        final CheckDialog dialog = new CheckDialog(getActivity(), 0, dialogStyle);
        dialog.setListener(new CheckDialog.CheckDialogListener() {

            @Override
            public void onKeepEnable(CheckDialog dialog) {
                NotiAggregateReceiver.source = "POP";
                if (NotiAccessUtil.isAccessGranted((Context) getActivity())) {
                    if (NotiAccessUtil.isServiceConnected(getActivity())) {
                        AdPreloader.preloadFallbacks();
                        LaunchHelper.launchAirCheck(getActivity(), 12);
                    } else {
                        NotiAccessUtil.openAccessSettings(getActivity());
                    }
                }

                if (listener != null) {
                }
                EventTracker2.trackEvent("NotiCleanPopUpClickTrue", null, null);
                dialog.cancel();
                release();
            }

            @Override
            public void onDisable(CheckDialog dialog) {
                if (listener != null) {
                    listener.onPopupClick(0);
                }
                dialog.cancel();
                release();
            }
        });
        showDialogSafely(dialog, getActivity());
    }

    /**
     * Reads "<day>_<count>". A stored day other than today rewrites the value to "<today>_0". Any
     * value that fails to parse as two integers yields 0.
     */
    private int getTodayShowCount() {
        String oneday = PrefsUtil.getString(MyApp.getAppContext(), "one_day_times", "");
        int weekCount = 0;
        try {
            String[] datas = oneday.split("_");

            int day = Integer.parseInt(datas[0]);
            weekCount = Integer.parseInt(datas[1]);

            if (day != getDayOfYear()) {
                weekCount = 0;
                PrefsUtil.putString(MyApp.getAppContext(), "one_day_times", getDayOfYear() + "_" + weekCount);
            }

        } catch (Exception e) {
        }
        return weekCount;
    }

    /**
     * 是否应该显示权限设置引导方案
     */
    private boolean canShowOpenPermissionDialog() {
        int[] interval = AppConfigManager.getConfig(MyApp.getAppContext()).getLimits().getIntervals();
        logDebug("interval==" + Arrays.toString(interval));
        int tryShowIndex = PrefsUtil.getInt(MyApp.getAppContext(), "openPermission_show_conunt", 0) + 1;
        logDebug("tryShowIndex==" + tryShowIndex);
        PrefsUtil.putInt(MyApp.getAppContext(), "openPermission_show_conunt", tryShowIndex);
        for (int i = 0; i < interval.length; i++) {
            int count = getAccumulatedInterval(i);
            logDebug("canShowOpenPermissionDialog===count===" + count);
            if (count == tryShowIndex) {
                return true;
            }
        }
        if (tryShowIndex > getAccumulatedInterval(interval.length - 1)) {
            if ((tryShowIndex - getAccumulatedInterval(interval.length - 1)) % interval[interval.length - 1] == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取累计间隔,返回索引0到index（含）所有间隔的和
     */
    private int getAccumulatedInterval(int index) {
        int[] interval = AppConfigManager.getConfig(MyApp.getAppContext()).getLimits().getIntervals();
        int accumu = 0;
        for (int j = 0; j < interval.length; j++) {
            if (j <= index) {
                accumu += interval[j];
            }
        }
        return accumu;
    }


    /**
     * The interval counter advances before the daily cap is checked, so attempts still count on
     * days the cap is already reached.
     */
    public synchronized void showDialog() {
        if (activity == null) {
            return;
        }
        logDebug("showDialog");
        logDebug("之前展示弹窗次数" + getTodayShowCount());
        int asConfig = getMaxDailyShows();
        logDebug("配置的当天最大次数" + asConfig);
        if (!canShowOpenPermissionDialog()) {
            return;
        }
        if (getTodayShowCount() < asConfig) {
            logDebug("canshowDialog");
            int lastShowDialogAlready = PrefsUtil.getInt(getActivity(), "lastShowDialogKey", -1);
            // -1 means no popup has been stored yet, which starts the rotation at type 0.
            showNextDialog(new ArrayList<Integer>(), lastShowDialogAlready);
        }

    }

    /**
     * 当天最大展示次数，按安装天数（1天、2-3天、4-7天、其余）取对应配置
     */
    private int getMaxDailyShows() {
        switch (NotificationUtil.getInstance().getInstallDays()) {
            case 1:
                return AppConfigManager.getConfig(MyApp.getAppContext()).getLimits().getLimit1();
            case 2:
            case 3:
                return AppConfigManager.getConfig(MyApp.getAppContext()).getLimits().getLimit2();
            case 4:
            case 5:
            case 6:
            case 7:
                return AppConfigManager.getConfig(MyApp.getAppContext()).getLimits().getLimit3();
            default:
                return AppConfigManager.getConfig(MyApp.getAppContext()).getLimits().getLimit4();
        }
    }

    /**
     * 展示多个弹窗--依次轮询
     */
    private void showNextDialog(List<Integer> excludeCardTypes, int lastShowDialog) {
        List<Integer> currentShowList = new ArrayList<Integer>();

        for (int cardType : dialogOrder) {
            if (!excludeCardTypes.contains(cardType)) {
                currentShowList.add(cardType);
            }
        }
        if (currentShowList.size() == 0) {
            // With every type excluded, clearing activity makes later showDialog calls return at
            // once.
            activity = null;
        } else {
            logDebug("getNextDialog===" + Arrays.toString(currentShowList.toArray()));
            switch (lastShowDialog) {
                case -1:
                case 3:
                    if (AndroidUtil2.canShowPowerGuard() && currentShowList.contains(0)) {
                        showNotiCleanPopup();
                        PrefsUtil.putInt(getActivity(), "lastShowDialogKey", 0);
                    } else {
                        excludeCardTypes.add(0);
                        showNextDialog(excludeCardTypes, 0);
                    }
                    break;
                case 0:
                    if (AndroidUtil2.canShowCpuGuard()&&currentShowList.contains(1)) {
                        showBatteryGuardPopup();
                        PrefsUtil.putInt(getActivity(), "lastShowDialogKey", 1);
                    }else {
                        excludeCardTypes.add(1);
                        showNextDialog(excludeCardTypes, 1);
                    }
                    break;
                case 1:
                    if (AndroidUtil2.isCoverSdkUnavailable()&&currentShowList.contains(2)) {
                        showCoverPopup();
                        PrefsUtil.putInt(getActivity(), "lastShowDialogKey", 2);
                    }else {
                        excludeCardTypes.add(2);
                        showNextDialog(excludeCardTypes, 2);
                    }
                    break;
                case 2:
                    if (RatingDialog.shouldShowRating(getActivity())&&currentShowList.contains(3)) {
                        showDialogSafely(new RatingDialog(getActivity(), dialogStyle), getActivity());
                        // The rating popup is counted here, as the other types count inside their
                        // own show methods.
                        PrefsUtil.putString(MyApp.getAppContext(), "one_day_times", getDayOfYear() + "_" + (getTodayShowCount() + 1));
                        PrefsUtil.putInt(getActivity(), "lastShowDialogKey", 3);
                    }
                    else {
                        logDebug("不能展示好评弹窗===" + RatingDialog.shouldShowRating(getActivity()));
                        excludeCardTypes.add(3);
                        showNextDialog(excludeCardTypes, 3);
                    }
                    break;
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    private void logDebug(String message) {
        DebugLog2.logDebug("ResultDialogHelper", message);
    }

    public interface DialogListener {

        void onPopupClick(int type);

        void onPopupShow(int type);

    }

    /**
     * Showing a dialog for a finishing or destroyed activity can throw. The check and the catch
     * keep that from propagating.
     */
    private void showDialogSafely(Dialog dialog, Activity activity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Log.e("ResultDialogHelper", e.getMessage());
        }
    }


    /**
     * 设置对话框样式
     *
     * @param dialogStyle 传给弹窗的样式值
     */
    public void setDialogStyle(int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }
}
