/*
 * Runs as a notification listener that gathers clearable notifications from allowed apps into one
 * list, removes them from the status bar, and shows a single summary notification in their place.
 * New posts and a startup scan of active notifications both pass through isFiltered.
 * recordNotification then updates the shared HistoryBeanStore list and the database service, and
 * cancelStatusNotification removes the original. showNotification rebuilds the summary from the
 * store after every change and hides it when the store is empty. A local receiver, registered
 * through the handler shortly after onCreate, applies whitelist, switch, cleanup and
 * package-removal events to both the store and the database.
 */
package org.norralor.notiaggregatelib.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.norralor.notiaggregatelib.R;
import org.norralor.notiaggregatelib.activity.NewNoticesSdkCleanAvtivity;
import org.norralor.notiaggregatelib.activity.NoticesSdkGuideAvtivity;
import org.norralor.notiaggregatelib.db.NotiAggregateIntentService;

import unnamed.NotiAccessUtil;
import unnamed.HistoryBean;
import unnamed.HistoryLoader;
import unnamed.PackageFilter;
import unnamed.SdkStatusChecker;
import unnamed.NotificationSettings;
import unnamed.NotificationComparator;
import unnamed.EventTracker;
import unnamed.HistoryBeanStore;
import unnamed.BitmapUtil;
import unnamed.HistoryBeanComparator;
import unnamed.LogSwitch;
import unnamed.NotificationListenerHelper;

@TargetApi(19)
public class NotificationMonitor extends NotificationListenerService {


    /**
     * Set in onCreate; onDestroy leaves it as it is.
     */
    public static NotificationMonitor instance;

    /**
     * Used only in showNotification, where maxVisibleCount + minVisibleCount + 2 = 5 is the icon
     * count above which the overflow icon also appears.
     */
    private final int maxVisibleCount =2;
    private final int minVisibleCount =1;

    /**
     * Created in an instance initializer, so the Handler binds to the looper of the thread that
     * constructs the service. Message 1 scans active notifications and message 2 registers the
     * local receiver.
     */
    Handler handler;

    {
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what){
                    case 1:
                        //检测Notification中已经存在的通知
                        try{
                            // Any exception here, including one from getActiveNotifications, ends
                            // the scan. Nothing further is recorded and the summary is not
                            // refreshed.
                            StatusBarNotification[] statusBarNotifications = getActiveNotifications();
                            // With nothing active, the summary is still refreshed from the store
                            // loaded in onCreate, and showNotification hides it if that store is
                            // empty.
                            if(statusBarNotifications.length == 0){
                                showNotification();
                            }else {
                                // Each unfiltered notification is recorded before it is cancelled,
                                // so its data is read while it is still active.
                                for(StatusBarNotification notification: statusBarNotifications){
                                    if(isFiltered(notification)){//是否被过滤
                                        continue;
                                    }else {
                                        recordNotification(notification);
                                        cancelStatusNotification(notification);
                                    }

                                }
                                // One broadcast covers the whole scan, and it is sent even when
                                // every notification was filtered.
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("notificition.come"));
                                showNotification();
                            }

                        }catch (Exception e){
                        }
                        break;
                    // Registers the local receiver. It is unregistered in onDestroy.
                    case 2:
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                        IntentFilter filter=new IntentFilter();
                        filter.addAction("history_bean_list_update");
                        filter.addAction("setting_switch_update");
                        filter.addAction("package_removed");
                        filter.addAction("notification_clean");
                        filter.addAction("notification_cancle_by_id");
                        localBroadcastManager.registerReceiver(receiver, filter);
                        break;
                }

            }
        };
    }


    /**
     * Set in onCreate; showNotification and hideNotification both depend on it, so neither may run
     * before onCreate.
     */
    private NotificationManager notificationManager;

    public NotificationMonitor() {
        super();
    }

    @Override
    public void onCreate() {
        // Below API 19 the method returns before super.onCreate, so instance, notificationManager,
        // the history load and the handler messages are never set up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        super.onCreate();
        instance = this;
        logMessage("onCreate");
        writeLog("onCreate");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // 加载历史数据，更新HistoryBeanStore
        ArrayList<HistoryBean> launch = new ArrayList<>();
        // The store list is cleared and refilled from the loaded history before the scan runs, so
        // findHistoryBean can match reposted notifications to entries from earlier runs.
        HistoryLoader.getInstance(this.getApplicationContext()).loadHistoryBeans(launch);
        HistoryBeanStore.getInstance().getHistoryBeanArrayList().clear();
        HistoryBeanStore.getInstance().getHistoryBeanArrayList().addAll(launch);

        // Message 2 (receiver registration) is due at 50 ms and message 1 (the scan) at 100 ms, so
        // on the same looper registration runs first.
        handler.sendEmptyMessageDelayed(1, 100);

        handler.sendEmptyMessageDelayed(2, 50);

        // Static, so every later isFiltered call sees this value. When the SDK is unavailable,
        // every notification is filtered and the summary is removed.
        sdkAvailable = SdkStatusChecker.getInstance().isSdkAvailable(this.getApplicationContext());
        if (!sdkAvailable) {
            hideNotification();
        }
    }

    /**
     * Appends one line, prefixed with Date.toString() of the current time, to
     * log/notification_log.txt under the external storage directory. The path parent + "/" + name
     * rebuilds that directory itself. Any exception is swallowed, so logging never interrupts the
     * caller.
     */
    private void writeLog(String content){

        Date date = new Date();
        content = date.toString() + content;
        logMessage(content);
        try {

            // The write is attempted for every storage state except MEDIA_REMOVED; any other
            // unusable state is left to the catch.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                File mFolder = new File(sdCardDir.getParent() + "/" + sdCardDir.getName() + "/log");

                if (!mFolder.exists()) {
                    mFolder.mkdirs();
                }
                // The true argument opens the file in append mode, and the inner finally closes
                // the writer even if write throws.
                FileWriter writer = new FileWriter(sdCardDir.getParent() + "/" + sdCardDir.getName() + "/log/notification_log.txt", true);
                try {
                    writer.write(content +"\n");
                } finally {
                    writer.close();
                }
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending scan or registration message so none runs after destruction, then
        // unregisters the receiver that message 2 added.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        logMessage("onDestroy");
        writeLog("_____onDestroy");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        // From API 21, posts arrive through the two-argument override below, whose super call
        // reaches this method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        super.onNotificationPosted(statusBarNotification);

        // The entry is stored and the summary rebuilt before the original is cancelled. The
        // summary itself carries FLAG_NO_CLEAR, so when it is posted, isClearable is false and
        // isFiltered rejects it, which keeps it out of the store.
        if (!isFiltered(statusBarNotification)) {
            logMessage("onNotificationPosted 通知没有被过滤");
            logMessage("onNotificationPosted====="+statusBarNotification.getPackageName());
            recordNotification(statusBarNotification);
            LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(new Intent("notificition.come"));
            showNotification();
            cancelStatusNotification(statusBarNotification);
        }
    }





    /**
     * 通知栏打开
     */
    @Override
    public void onListenerConnected() {
        super.onListenerConnected();


        // Announces the connection with a global broadcast, refreshes NotiAccessUtil.instance if
        // one exists, and then opens the guide screen when settings ask for it.
        Intent intent = new Intent("Notification_Aggregate_open");
        getApplicationContext().sendBroadcast(intent);
        if(NotiAccessUtil.instance != null){
            NotiAccessUtil.instance.refresh();
        }




        logMessage("onListenerConnected");
        writeLog("onListenerConnected");


        // 需要时打开引导页
        if (NotificationSettings.isGuideNeeded(this.getApplicationContext())) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
            // context rather than an activity.
            Intent intent1 = new Intent(this.getApplicationContext(), NoticesSdkGuideAvtivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent1.putExtra("label",HistoryBeanStore.label);
            startActivity(intent1);

            // The flag is cleared right after the start, so the guide opens only on the first
            // connection that finds it needed.
            NotificationSettings.setGuideNeeded(this.getApplicationContext(), false);
        }
    }


    /**
     * 记录通知数据
     */
    private void recordNotification(StatusBarNotification statusBarNotification){
        // Adds or updates the store entry keyed by notification id and package, mirrors the change
        // to the database service, then re-sorts the store with HistoryBeanComparator. If the
        // package cannot be resolved, a new entry gets no icon and no package name.
        logMessage("setNotificationData");
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = getPackageManager().getApplicationInfo(statusBarNotification.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e){

        }
        Notification notification = statusBarNotification.getNotification();
        Bundle extras = notification.extras;

        int notificationId = statusBarNotification.getId();
        String title = getExtraString(extras, Notification.EXTRA_TITLE);
        String text = getExtraString(extras, Notification.EXTRA_TEXT);

        String tickerText = null;
        if(statusBarNotification.getNotification().tickerText == null){
        }else {
            tickerText = statusBarNotification.getNotification().tickerText.toString();
        }

        // The stored text falls back from tickerText to EXTRA_TEXT and then to an empty string.
        // For example, a null ticker with text "Hi" stores "Hi", and a null ticker with null text
        // stores "".
        if((tickerText == null || tickerText.isEmpty())){
            if((text == null || text.isEmpty())){
                tickerText = "";
            }else {
                tickerText = text;
            }
        }

        // Matches on notification id and package.
        HistoryBean historyBean = findHistoryBean(statusBarNotification.getId(), statusBarNotification.getPackageName());
        logMessage("setNotificationData historyBean create");
        // A new entry keeps a null packageName when applicationInfo is null. findHistoryBean
        // compares packageName, so such an entry does not match later posts from that package.
        if(historyBean == null) {
            historyBean = new HistoryBean();
            if(applicationInfo != null){
                historyBean.setIcon(applicationInfo.loadIcon(getPackageManager()));
            }
            historyBean.postTime = statusBarNotification.getPostTime();
            historyBean.notificationId = notificationId;
            historyBean.contentIntent = notification.contentIntent;
            historyBean.title = title;
            historyBean.text = tickerText;
            if(applicationInfo != null){
                historyBean.packageName = applicationInfo.packageName;

            }
            historyBean.setTag(statusBarNotification.getTag());
            historyBean.setType(1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH){
                historyBean.setKey(statusBarNotification.getKey());
            }
            // New entries go in at index 0 and are inserted into the database; the sort below
            // decides their final position.
            HistoryBeanStore.getInstance().getHistoryBeanArrayList().add(0, historyBean);
            NotiAggregateIntentService.insertHistoryBean(getApplicationContext(), historyBean);
            logMessage("setNotificationData new historyBean add");
        }else {
            // Only time, intent, title and text are refreshed. Icon, tag, key and type keep their
            // first values, and the database row is updated rather than inserted.
            historyBean.postTime = statusBarNotification.getPostTime();
            historyBean.contentIntent = notification.contentIntent;
            historyBean.title = title;
            historyBean.text = tickerText;
            logMessage("setNotificationData historyBean update");

            NotiAggregateIntentService.updateHistoryBean(getApplicationContext(), historyBean);
        }

        Collections.sort(HistoryBeanStore.getInstance().getHistoryBeanArrayList(), new HistoryBeanComparator());
        logMessage("setNotificationData getHistoryBeanArrayList sort");
    }


    /**
     * 取消通知
     * */
    private void cancelStatusNotification(StatusBarNotification statusBarNotification){
        logMessage("cancleNoti");
        // From API 21 the key identifies the notification; older releases use package, tag and id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cancelNotification(statusBarNotification.getKey());
            logMessage("cancleNoti Build.VERSION.SDK_INT >= 21 ");
        } else {
            cancelNotification(statusBarNotification.getPackageName(),statusBarNotification.getTag(), statusBarNotification.getId());
            logMessage("cancleNoti Build.VERSION.SDK_INT < 21");
        }
    }

    /**
     * Static and true until onCreate or a package_removed broadcast re-evaluates it. While it is
     * false, isFiltered returns true for every notification.
     */
    private static boolean sdkAvailable = true;


    /**
     * Returns true to leave a notification alone. Checks run in this order: SDK available,
     * aggregation switch on, clearable, some title or text, and package in the whitelist but not
     * this app's own. The first failing check decides, so a non-clearable notification stops at
     * the third check even if its app is whitelisted.
     */
    private boolean isFiltered(StatusBarNotification statusBarNotification){
        logMessage("isFilter====" + statusBarNotification.getPackageName() + "  过滤条件判断：statusBarNotification.isClearable()->" + statusBarNotification.isClearable()
                +" statusBarNotification.isOngoing()->"+statusBarNotification.isOngoing());

        //当sdk不可用时直接过滤通知
        if (!sdkAvailable) {
            logMessage("isFilter sdk不可用");
            return true;
        }
        //当用户没有打开功能开关过滤通知
        if (!NotificationSettings.isAggregateEnabled(this)) {
            logMessage("isFilter 通知设置没有打开");
            return true;
        }
        //不能清除的通知
        if(!statusBarNotification.isClearable()){
            logMessage("isFilter 通知是不能清除的");
            return true;
        }

        Notification notification = statusBarNotification.getNotification();
        Bundle extras = notification.extras;

        String title = getExtraString(extras, Notification.EXTRA_TITLE);
        String text = getExtraString(extras, Notification.EXTRA_TEXT);

        String tickerText = null;
        if(statusBarNotification.getNotification().tickerText == null){
        }else {
            tickerText = statusBarNotification.getNotification().tickerText.toString();
        }

        // Uses the same fallback as recordNotification (tickerText, then EXTRA_TEXT, then an empty
        // string), so the emptiness test below sees the text that would be stored.
        if((tickerText == null || tickerText.isEmpty())){
            if((text == null || text.isEmpty())){
                tickerText = "";
            }else {
                tickerText = text;
            }
        }

        logMessage("tilte===" + (title == null ? "____": title)+",,,,,text====" + (tickerText == null ? "____": tickerText));

        //通知的内容为空
        if ((TextUtils.isEmpty(title) && TextUtils.isEmpty(tickerText))) {
            logMessage("title,text全为null");
            return true;
        }

        String packageName = statusBarNotification.getPackageName();
        ArrayList<String> whiteListPkg = PackageFilter.getInstance().getWhiteListPackages(getApplicationContext());
        // Any exception in this block, such as one from a null whitelist, is caught. The method
        // then falls through to false, so the notification is aggregated.
        try {
            if (!whiteListPkg.contains(packageName)) {// 不在白名单中
                return true;
            } else if (getApplicationInfo().packageName.equalsIgnoreCase(packageName)) {// 自己本身
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the first entry with a matching id and package, or null. The loop bound comes from
     * getHistoryBeans() and the elements from getInstance().getHistoryBeanArrayList().
     */
    private HistoryBean findHistoryBean(int notificationId, String packageName) {

        HistoryBean historyBean = null;
        for (int i = 0; i < HistoryBeanStore.getHistoryBeans().size(); i++) {
            HistoryBean temp = HistoryBeanStore.getInstance().getHistoryBeanArrayList().get(i);
            int key = temp.notificationId;
            if ( notificationId == key && TextUtils.equals(temp.packageName, packageName)) {
                historyBean = temp;
                break;
            }
        }
        return historyBean;
    }

    /**
     * Returns null when the key is absent; toString drops any styling spans the CharSequence
     * carried.
     */
    private static String getExtraString(Bundle extras, String key) {
        CharSequence value = extras.getCharSequence(key);
        return value == null ? null : value.toString();
    }

    /**
     * Each action updates the database service and HistoryBeanStore together, then refreshes or
     * hides the summary. Extras are read through getExtras() with no null check, so senders must
     * attach the named extras.
     */
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "history_bean_list_update":
                    //应用列表更新
                    boolean isAddHistoryBeanList = intent.getExtras().getBoolean("is_add_historybean");
                    String packageName = intent.getExtras().getString("update_pack_name");
                    // Adding a package copies its active, unfiltered notifications into the store.
                    // It then cancels every active notification of that package, filtered ones
                    // included, and refreshes the summary.
                    if(isAddHistoryBeanList){
                        addHistoryBeanList(packageName);
                        cancelPackageNotifications(packageName);
                    }else {
                        // Removing a package deletes its entries; notifications that were already
                        // cancelled are not restored.
                        NotiAggregateIntentService.deleteByPackageName(context, packageName);
                        HistoryBeanStore.getInstance().removeByPackageName(packageName);
                        showNotification();

                    }
                    break;
                case "setting_switch_update":
                    //设置中开关改变监听
                    if (NotificationSettings.isAggregateEnabled(context)) {
                        // Turning the switch on reruns the startup scan after 100 ms; turning it
                        // off deletes all history and removes the summary.
                        handler.sendEmptyMessageDelayed(1, 100);
                    } else {
                        NotiAggregateIntentService.deleteAll(context);
                        HistoryBeanStore.getHistoryBeans().clear();
                        hideNotification();
                    }
                    break;
                case "notification_clean":
                    //通知清理
                    HistoryBeanStore.getHistoryBeans().clear();
                    // After the list is cleared, showNotification finds zero entries and hides the
                    // summary.
                    NotiAggregateIntentService.deleteAll(context);
                    showNotification();
                    break;

                case "notification_cancle_by_id":
                    //通知交互清理删除
                    int cancelId = intent.getExtras().getInt("notification_id");
                    String cancelPackageName = intent.getExtras().getString("update_pack_name");
                    logMessage("cancel_by_id======id=="+cancelId+"packageName==="+cancelPackageName);
                    // Removes the single entry matching id and package from both the database and
                    // the store.
                    NotiAggregateIntentService.deleteById(context, cancelPackageName,cancelId);
                    HistoryBeanStore.getInstance().removeById(cancelId,cancelPackageName);
                    showNotification();
                    break;
                case "package_removed":
                    // SDK availability is re-evaluated before the extra is checked, so it updates
                    // even when packagename is missing.
                    sdkAvailable = SdkStatusChecker.getInstance().isSdkAvailable(context);
                    String packageName1 = intent.getExtras().getString("packagename", null);
                    if (null != packageName1) {
                        NotiAggregateIntentService.deleteByPackageName(context, packageName1);
                        HistoryBeanStore.getInstance().removeByPackageName(packageName1);
                        showNotification();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Rebuilds the summary from the sorted store and posts it under fixed id 13245. It shows a
     * count, up to five app icons plus an overflow marker, and a button and body that both open
     * NewNoticesSdkCleanAvtivity. With an empty store it hides the summary instead.
     */
    public void showNotification() {
        // Icons are taken from the front of the list after this sort, so NotificationComparator
        // decides which apps appear.
        Collections.sort(HistoryBeanStore.getHistoryBeans(), new NotificationComparator());
        logMessage("showNotification___arrays=="+ Arrays.toString(HistoryBeanStore.getHistoryBeans().toArray()));
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notiaggregatelib_remote_view_layout);
        List<HistoryBean> historyBeanList = HistoryBeanStore.getHistoryBeans();
        int allCount = historyBeanList == null ? 0 : historyBeanList.size();
        if(allCount == 0){
            hideNotification();
            return;
        }

        remoteViews.setTextViewText(R.id.remote_view_title_container, String.format(getApplicationContext().getResources().getString(R.string.notiaggregatelib_remote_view_title_text),":"));
        remoteViews.setTextViewText(R.id.remote_view_textview, String.valueOf(allCount));
        // Counts 1 to 5 show exactly that many icons and hide the rest. Higher counts match no
        // case and are handled by the check below.
        switch (allCount){
            case 1:
                remoteViews.setImageViewBitmap(R.id.remote_view_image1, BitmapUtil.drawableToBitmap(historyBeanList.get(0).getIcon(getApplicationContext())));
                remoteViews.setViewVisibility(R.id.remote_view_image1, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.remote_view_image2,View.GONE);
                remoteViews.setViewVisibility(R.id.remote_view_image3,View.GONE);
                remoteViews.setViewVisibility(R.id.remote_view_image4,View.GONE);
                remoteViews.setViewVisibility(R.id.remote_view_image5,View.GONE);
                remoteViews.setViewVisibility(R.id.remote_view_image_last,View.GONE);
                break;
            case 2:
                remoteViews.setImageViewBitmap(R.id.remote_view_image1, BitmapUtil.drawableToBitmap(historyBeanList.get(0).getIcon(getApplicationContext())));
                remoteViews.setImageViewBitmap(R.id.remote_view_image2, BitmapUtil.drawableToBitmap(historyBeanList.get(1).getIcon(getApplicationContext())));
                remoteViews.setViewVisibility(R.id.remote_view_image1,View.VISIBLE);
                remoteViews.setViewVisibility(R.id.remote_view_image2,View.VISIBLE);
                remoteViews.setViewVisibility(R.id.remote_view_image3,View.GONE);
                remoteViews.setViewVisibility(R.id.remote_view_image4,View.GONE);
                remoteViews.setViewVisibility(R.id.remote_view_image5,View.GONE);
                remoteViews.setViewVisibility(R.id.remote_view_image_last,View.GONE);
                break;
            case 3:
                remoteViews.setImageViewBitmap(R.id.remote_view_image1, BitmapUtil.drawableToBitmap(historyBeanList.get(0).getIcon(getApplicationContext())));
                remoteViews.setImageViewBitmap(R.id.remote_view_image2, BitmapUtil.drawableToBitmap(historyBeanList.get(1).getIcon(getApplicationContext())));
                remoteViews.setImageViewBitmap(R.id.remote_view_image3, BitmapUtil.drawableToBitmap(historyBeanList.get(2).getIcon(getApplicationContext())));
                remoteViews.setViewVisibility(R.id.remote_view_image1,View.VISIBLE);
                remoteViews.setViewVisibility(R.id.remote_view_image2,View.VISIBLE);
                remoteViews.setViewVisibility(R.id.remote_view_image3,View.VISIBLE);
                remoteViews.setViewVisibility(R.id.remote_view_image4,View.GONE);
                remoteViews.setViewVisibility(R.id.remote_view_image5,View.GONE);
                remoteViews.setViewVisibility(R.id.remote_view_image_last,View.GONE);
                break;
            case 4:
                remoteViews.setImageViewBitmap(R.id.remote_view_image1, BitmapUtil.drawableToBitmap(historyBeanList.get(0).getIcon(getApplicationContext())));
                remoteViews.setImageViewBitmap(R.id.remote_view_image2, BitmapUtil.drawableToBitmap(historyBeanList.get(1).getIcon(getApplicationContext())));
                remoteViews.setImageViewBitmap(R.id.remote_view_image3, BitmapUtil.drawableToBitmap(historyBeanList.get(2).getIcon(getApplicationContext())));
                remoteViews.setImageViewBitmap(R.id.remote_view_image4, BitmapUtil.drawableToBitmap(historyBeanList.get(3).getIcon(getApplicationContext())));
                remoteViews.setViewVisibility(R.id.remote_view_image1,View.VISIBLE);
                remoteViews.setViewVisibility(R.id.remote_view_image2,View.VISIBLE);
                remoteViews.setViewVisibility(R.id.remote_view_image3,View.VISIBLE);
                remoteViews.setViewVisibility(R.id.remote_view_image4,View.VISIBLE);
                remoteViews.setViewVisibility(R.id.remote_view_image5,View.GONE);
                remoteViews.setViewVisibility(R.id.remote_view_image_last,View.GONE);
                break;
            case 5:
                remoteViews.setImageViewBitmap(R.id.remote_view_image1, BitmapUtil.drawableToBitmap(historyBeanList.get(0).getIcon(getApplicationContext())));
                remoteViews.setImageViewBitmap(R.id.remote_view_image2, BitmapUtil.drawableToBitmap(historyBeanList.get(1).getIcon(getApplicationContext())));
                remoteViews.setImageViewBitmap(R.id.remote_view_image3, BitmapUtil.drawableToBitmap(historyBeanList.get(2).getIcon(getApplicationContext())));
                remoteViews.setImageViewBitmap(R.id.remote_view_image4, BitmapUtil.drawableToBitmap(historyBeanList.get(3).getIcon(getApplicationContext())));
                remoteViews.setImageViewBitmap(R.id.remote_view_image5, BitmapUtil.drawableToBitmap(historyBeanList.get(4).getIcon(getApplicationContext())));
                remoteViews.setViewVisibility(R.id.remote_view_image1,View.VISIBLE);
                remoteViews.setViewVisibility(R.id.remote_view_image2,View.VISIBLE);
                remoteViews.setViewVisibility(R.id.remote_view_image3,View.VISIBLE);
                remoteViews.setViewVisibility(R.id.remote_view_image4,View.VISIBLE);
                remoteViews.setViewVisibility(R.id.remote_view_image5,View.VISIBLE);
                remoteViews.setViewVisibility(R.id.remote_view_image_last,View.GONE);
                break;
        }
        // maxVisibleCount + minVisibleCount + 2 is 5. For example, 7 entries show the first five
        // icons plus remote_view_image_last, while the count text reads 7.
        if (allCount > maxVisibleCount + minVisibleCount + 2) {
            remoteViews.setImageViewBitmap(R.id.remote_view_image1, BitmapUtil.drawableToBitmap(historyBeanList.get(0).getIcon(getApplicationContext())));
            remoteViews.setImageViewBitmap(R.id.remote_view_image2, BitmapUtil.drawableToBitmap(historyBeanList.get(1).getIcon(getApplicationContext())));
            remoteViews.setImageViewBitmap(R.id.remote_view_image3, BitmapUtil.drawableToBitmap(historyBeanList.get(2).getIcon(getApplicationContext())));
            remoteViews.setImageViewBitmap(R.id.remote_view_image4, BitmapUtil.drawableToBitmap(historyBeanList.get(3).getIcon(getApplicationContext())));
            remoteViews.setImageViewBitmap(R.id.remote_view_image5, BitmapUtil.drawableToBitmap(historyBeanList.get(4).getIcon(getApplicationContext())));
            remoteViews.setViewVisibility(R.id.remote_view_image1,View.VISIBLE);
            remoteViews.setViewVisibility(R.id.remote_view_image2,View.VISIBLE);
            remoteViews.setViewVisibility(R.id.remote_view_image3,View.VISIBLE);
            remoteViews.setViewVisibility(R.id.remote_view_image4,View.VISIBLE);
            remoteViews.setViewVisibility(R.id.remote_view_image5,View.VISIBLE);
            remoteViews.setViewVisibility(R.id.remote_view_image_last,View.VISIBLE);
        }

        for(int i =0; i< historyBeanList.size();i++){
            logMessage("发送自定义通知时候的historybeen:"+historyBeanList.get(i).packageName);
        }
        // Both PendingIntents use request code 0 and Intents that differ only in extras, so they
        // resolve to the same PendingIntent. FLAG_UPDATE_CURRENT on the later call replaces its
        // extras, so the button also delivers fromNoti and label.
        remoteViews.setOnClickPendingIntent(R.id.remote_view_button, PendingIntent.getActivity(getApplicationContext(), 0, new Intent(this, NewNoticesSdkCleanAvtivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
        // Ticker, title and text are fixed strings; the visible layout comes from the RemoteViews
        // set as content.
        builder.setTicker("JunkCleanNotification");
        builder.setContentTitle("JunkCleanNotification");
        builder.setContentText("JunkCleanNotification");
        builder.setContent(remoteViews);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        builder.setOngoing(false);
        builder.setSmallIcon(R.mipmap.notiaggregatelib_mnmn_notification_logn);
        Notification notification = builder.build();
        Intent intent = new Intent(NotificationMonitor.this, NewNoticesSdkCleanAvtivity.class);
        intent.putExtra("fromNoti", true);
        intent.putExtra("label", "notification");
        notification.contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.when = System.currentTimeMillis();
        // Assigning rather than or-ing replaces every flag the builder set with FLAG_NO_CLEAR.
        // That keeps clear-all from dismissing the summary and makes isFiltered treat it as not
        // clearable.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(13245, notification);
        EventTracker.track("NotiCleanShow", null, null);
    }

    public void hideNotification() {
        // Uses the same id as showNotification, so it removes only the summary.
        notificationManager.cancel(13245);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification,  RankingMap rankingMap) {
        // The super call already invokes the one-argument form; calling it again changes nothing
        // because that method is empty.
        super.onNotificationRemoved(statusBarNotification, rankingMap);
        onNotificationRemoved(statusBarNotification);
    }

    /**
     * Empty, so removals of other apps' notifications, including the ones this service cancels
     * itself, never change the store.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
    }

    /**
     * From API 21 the system calls this form, and the super call forwards to the one-argument
     * onNotificationPosted, which filters and records.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification, RankingMap rankingMap) {
        super.onNotificationPosted(statusBarNotification, rankingMap);
    }

    /**
     * 日志
     * @param string
     */
    private void logMessage(String string){
        // All messages go through LogSwitch under the tag NotificationMonitor; only writeLog also
        // writes them to the file.
        LogSwitch.log("NotificationMonitor",string);
    }

    /**
     * 开关打开时的添加列表
     * */
    private void addHistoryBeanList(String PackageName){
        // Builds new entries for the named package's active, unfiltered notifications without
        // looking for existing ones. Unlike recordNotification, the title slot holds the ticker
        // text falling back to EXTRA_TITLE, and the text slot holds EXTRA_TEXT. If
        // getActiveNotifications throws, the array stays null and nothing is added.
        logMessage("addHistoryBeanList");
        StatusBarNotification[] statusBarNotifications = null;
        try{
            statusBarNotifications = getActiveNotifications();
        }catch (Exception e){
        }
        if(null != statusBarNotifications){
            for (int i = 0; i < statusBarNotifications.length; i++) {
                StatusBarNotification statusBarNotification = statusBarNotifications[i];
                String packageName= statusBarNotification.getPackageName();
                // Package names are compared case-insensitively here, while findHistoryBean
                // compares them exactly.
                if(PackageName.equalsIgnoreCase(packageName)){//确定新增加APP的数据
                    if(isFiltered(statusBarNotification)){
                        continue;
                    }
                    HistoryBean historyBean = new HistoryBean();
                    ApplicationInfo applicationInfo = null;
                    try {
                        applicationInfo = getPackageManager().getApplicationInfo(statusBarNotification.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e){

                    }
                    Notification notification = statusBarNotification.getNotification();
                    Bundle extras = notification.extras;

                    int notificationId = statusBarNotification.getId();
                    if (applicationInfo != null) {
                        historyBean.setIcon(applicationInfo.loadIcon(getPackageManager()));
                    }
                    historyBean.postTime = statusBarNotification.getPostTime();
                    historyBean.notificationId = notificationId;
                    historyBean.contentIntent = notification.contentIntent;
                    String title = getExtraString(extras, Notification.EXTRA_TITLE);
                    String tickerText = null;
                    if(statusBarNotification.getNotification().tickerText == null){
                    }else {
                        tickerText = statusBarNotification.getNotification().tickerText.toString();
                    }

                    // For example, a null ticker with title "Mail" stores "Mail" as the title; a
                    // null ticker with a null title stores "".
                    if((tickerText == null || tickerText.isEmpty())){
                        if((title == null || title.isEmpty())){
                            tickerText = "";
                        }else {
                            tickerText = title;
                        }
                    }
                    historyBean.title = tickerText;
                    historyBean.text = getExtraString(extras, Notification.EXTRA_TEXT);
                    if (applicationInfo != null) {
                        historyBean.packageName = applicationInfo.packageName;

                    }
                    historyBean.setTag(statusBarNotification.getTag());
                    historyBean.setType(1);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH){
                        historyBean.setKey(statusBarNotification.getKey());
                    }
                    // Checked after the bean is built, so an empty notification is skipped
                    // without being stored.
                    if((TextUtils.isEmpty(title) && TextUtils.isEmpty(tickerText))){
                        continue;
                    }
                    // Appended without a sort or a duplicate check.
                    HistoryBeanStore.getHistoryBeans().add(historyBean);
                    NotiAggregateIntentService.insertHistoryBean(getApplicationContext(), historyBean);
                }
            }
        }
    }

    /**
     * Cancels every active notification whose package matches, without consulting isFiltered, then
     * rebuilds the summary. If getActiveNotifications throws, nothing is cancelled and the summary
     * is not refreshed.
     */
    private void cancelPackageNotifications(String packageName){
        StatusBarNotification[] statusBarNotifications = null;
        try{
            statusBarNotifications = getActiveNotifications();
        }catch (Exception e){

        }
        if(null != statusBarNotifications) {
            for (int i = 0; i < statusBarNotifications.length; i++) {
                StatusBarNotification statusBarNotification = statusBarNotifications[i];
                if (statusBarNotification.getPackageName().equalsIgnoreCase(packageName)) {
                    cancelStatusNotification(statusBarNotification);
                }
            }
            showNotification();
        }
    }
    //服务绑定检测
    //反射java的方法来检测,失败的话直接返回true
    public boolean isServiceBound(){
        // Starts as true, so any reflection failure reports the service as bound; each outcome is
        // also written to the log file.
        boolean result = true;
        try {
            // getDeclaredMethod searches only NotificationListenerService itself, and
            // setAccessible allows the call whatever the method's access level.
            Method method= NotificationListenerService.class.getDeclaredMethod("isBound");
            method.setAccessible(true);
            result = (boolean)method.invoke(this);
        } catch (NoSuchMethodException e) {
            writeLog("call isBound " + e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            writeLog("call isBound " + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            writeLog("call isBound " + e.getMessage());
            e.printStackTrace();
        }
        writeLog("调用isBound返回结果为:"+result);
        return result;
    }

    //尝试重新绑定
    public void rebindService(){
        // Calls this service's own onBind with a null intent and ignores the returned binder
        // before the helper refresh.
        onBind(null);
        // Toggling the component makes the system unbind and bind the listener again.
        NotificationListenerHelper.refresh(this);
    }
}
