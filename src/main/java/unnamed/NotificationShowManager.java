/*
 * Keeps the app's numbered push notifications (ids 1 to 13) to a small number of slots on the bar,
 * and draws an ongoing battery notification under id 100. showNotification is the entry point: a
 * push first passes a same-priority check, then takes a free slot or is ranked against the cached
 * pushes, and the loser is cancelled. sendNotification applies a per-install-day quota before
 * recording analytics and show times, posting, and arming a delayed dismiss on the Handler.
 * cachedList is the shared record of what is on the bar, and cancelNotification keeps it, the bar
 * and the pending timers in step.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.activity.PowerOptimizationActivity;
import pro.fast.booster.data.BatteryInfo;
import pro.fast.booster.manager.notification.notificationbean.NotificationParent;
import pro.fast.booster.manager.notification.notificationbean.Push10Notification;
import pro.fast.booster.manager.notification.notificationbean.Push11Notification;
import pro.fast.booster.manager.notification.notificationbean.Push12Notification;
import pro.fast.booster.manager.notification.notificationbean.Push13Notification;
import pro.fast.booster.manager.notification.notificationbean.Push1Notification;
import pro.fast.booster.manager.notification.notificationbean.Push2Notification;
import pro.fast.booster.manager.notification.notificationbean.Push3Notification;
import pro.fast.booster.manager.notification.notificationbean.Push4Notification;
import pro.fast.booster.manager.notification.notificationbean.Push5Notification;
import pro.fast.booster.manager.notification.notificationbean.Push6Notification;
import pro.fast.booster.manager.notification.notificationbean.Push7Notification;
import pro.fast.booster.manager.notification.notificationbean.Push8Notification;
import pro.fast.booster.manager.notification.notificationbean.Push9Notification;
import pro.fast.booster.manager.notification.notificationbean.ShowManagerList;

/**
 * 提醒通知栏进行显示管理,如果显示栏比特定多，则按照优先级进行自动替换
 */
public class NotificationShowManager {
    /**
     * Builds the Notification for a push bean. It is called with the caller's extra arguments from
     * sendNotification and with null from displayNotification.
     */
    PushNotificationFactory builder;
    /**
     * The system notification service, looked up once in the constructor. sendNotification and
     * displayNotification check it for null, but cancelNotification and cancelAll call it
     * directly.
     */
    NotificationManager notificationManager;
    /**
     * Shared NotificationUtil instance. It supplies the install-day count, today's date and the
     * per-push show counts that the quota reads, and it receives a position for each shown push in
     * sendShowAnalysis.
     */
    NotificationUtil showStats;
    /**
     * Pushes that currently hold a slot. It is used as a List of NotificationParent: it is sorted,
     * searched by id and edited in place. markShowTime calls savePre on it after setting a first
     * show time.
     */
    ShowManagerList cachedList;
    /**
     * Created with no Looper argument, so it runs on the Looper of the thread that builds this
     * manager. Each message's what is a push id that scheduleDismiss queued with a delay.
     */
    Handler handler = new Handler() {
        // When a dismiss timer fires, the shown time is reported first, while the bean is still
        // cached, because removal would hide its show time. A fresh bean of the matching class is
        // then passed to cancelNotification, which uses only its tag and id. Ids outside 1 to 13
        // are reported but not cancelled.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            log("handleMessage___" + msg.what);
            reportDurationById(msg.what);
            switch (msg.what) {
                case 1:
                    cancelNotification(new Push1Notification(), true);
                    break;
                case 2:
                    cancelNotification(new Push2Notification(), true);
                    break;
                case 3:
                    cancelNotification(new Push3Notification(), true);
                    break;
                case 4:
                    cancelNotification(new Push4Notification(), true);
                    break;
                case 5:
                    cancelNotification(new Push5Notification(), true);
                    break;
                case 6:
                    cancelNotification(new Push6Notification(), true);
                    break;
                case 7:
                    cancelNotification(new Push7Notification(), true);
                    break;
                case 8:
                    cancelNotification(new Push8Notification(), true);
                    break;
                case 9:
                    cancelNotification(new Push9Notification(), true);
                    break;
                case 10:
                    cancelNotification(new Push10Notification(), true);
                    break;
                case 11:
                    cancelNotification(new Push11Notification(), true);
                    break;
                case 12:
                    cancelNotification(new Push12Notification(), true);
                    break;
                case 13:
                    cancelNotification(new Push13Notification(), true);
                    break;
            }
        }
    };

    /**
     * Field initializers, including the Handler, run before this body, so scheduleDismiss can
     * queue timers during the replay loop. The list is filled by init() and then each entry is
     * reposted through displayNotification. That path skips the quota, the analytics and the
     * show-time marking, and it restarts each entry's dismiss timer.
     */
    public NotificationShowManager() {
        cachedList = new ShowManagerList();
        builder = new PushNotificationFactory();
        notificationManager = (NotificationManager) MyApp.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        showStats = NotificationUtil.getInstance();
        cachedList.init();
        for (NotificationParent notification : cachedList) {
            displayNotification(notification);
        }
    }

    /**
     * 正常显示出来,obj里存的是要显示出来的活动位
     * @param notification 要显示的内容
     */
    public synchronized void showNotification(final NotificationParent notification, final Object... obj) {
        // Three slots, or two when the resident notification is allowed, so the ongoing item plus
        // the pushes stay within three. The varargs array obj is passed on whole as a single
        // Object and read as an Object[] in sendShowAnalysis.
        int maxShownCount = 3;
        if (NotificationUtil.isResidentNotificationAllowed(MyApp.getAppContext())) {//常驻通知栏显示为1条的时候，push最多显示2条
            maxShownCount = 2;
        }
        log("=============================开始显示内容逻辑=====================");
        log("缓存中的内容:" + Arrays.toString(cachedList.toArray()));
        log("要显示的内容:" + notification);
        // Any cached push with the same priority ends the call here, whether or not the new push
        // replaced it. So at most one push per priority value enters through this method.
        if (haveSamePriority(cachedList, notification,obj)) {
            log("haveSamePriority == true");
            return;
        }
        // With a free slot, the push is cached before sending. sendNotification removes it again
        // if the daily quota refuses.
        if (cachedList.size() < maxShownCount) {    //没满
            cachedList.add(notification);
            log("添加数据后缓存" + Arrays.toString(cachedList.toArray()));
            sendNotification(notification,obj);
        } else {    //满了
            // The list is now one over capacity. After sorting, the first maxShownCount entries
            // keep their slots and the entry at index maxShownCount is evicted.
            cachedList.add(notification);
            log("缓存中的内容格式化前" + Arrays.toString(cachedList.toArray()));
            // Sorted by getPriority() ascending, so smaller priority values win slots. Equal
            // priorities put the larger id first. Example with max 3: priorities [1,4,6] plus a
            // new 3 gives [1,3,4,6]. The new push sits at index 1 and is sent, and the priority 6
            // entry at index 3 is evicted.
            Collections.sort(cachedList, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    NotificationParent ln = (NotificationParent) lhs;
                    NotificationParent rn = (NotificationParent) rhs;
                    return compareParents(ln, rn);
                }

                // Never returns 0. It returns 1 when isHigherPriority(ln, rn) holds, which places
                // ln after rn.
                public int compareParents(NotificationParent ln, NotificationParent rn) {
                    return NotificationShowManager.this.isHigherPriority(ln, rn) ? 1 : -1;
                }
            });
            log("缓存中的内容格式化后" + Arrays.toString(cachedList.toArray()));
            // Only the new push is sent here, because the others are already on the bar. If the
            // quota refuses, sendNotification removes it, which shortens the list back to
            // maxShownCount, so the eviction block below is skipped.
            for (int i = 0; i < maxShownCount; i++) {
                if (cachedList.get(i).equals(notification)) {
                    //show
                    sendNotification(notification,obj);
                }
            }
            // The same example with a new priority 7 gives [1,4,6,7]. The new push lands at index
            // 3 and is never sent, and this branch cancels it without a duration report because it
            // was never shown.
            if (cachedList.size() > maxShownCount) {
                if (notification.equals(cachedList.get(maxShownCount))) {
                    log("showNormalNotification___equals_cancel");
                    cancelNotification(cachedList.get(maxShownCount), true);
                } else {
                    log("showNormalNotification___unequals_cancel");
                    // A push that was displaced while on the bar gets its duration reported before
                    // cancelNotification drops it from the list.
                    reportDurationById(cachedList.get(maxShownCount).getId());
                    cancelNotification(cachedList.get(maxShownCount), true);
                }
            }
        }
    }

    /**
     * Returns true as soon as it finds a cached push with the same priority. Only a larger id
     * wins: the old push is reported and removed, and the new one is added and sent. A smaller or
     * equal id is silently dropped. Changing tmp inside the for-each is safe only because the
     * method returns straight after.
     */
    private boolean haveSamePriority(List<NotificationParent> tmp, NotificationParent notification,Object obj) {
        for (NotificationParent n : tmp) {
            if (n.getPriority() == notification.getPriority()) {
                if (notification.getId() > n.getId()) {
                    reportDurationById(n.getId());
                    log("hasSamePriority__cancelNotification");
                    cancelNotification(n, true);
                    tmp.add(notification);
                    sendNotification(notification,obj);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A larger getPriority() wins, and on a tie the smaller or equal id wins. Examples: 5 against
     * 3 gives 2, so true. Priority 2 with ids 2 and 4 gives 2 <= 4, so true. A bean compared with
     * itself also gives true.
     */
    private boolean isHigherPriority(NotificationParent lnp, NotificationParent rnp) {
        int priorityValue = lnp.getPriority() - rnp.getPriority();
        if (priorityValue != 0) {
            return priorityValue > 0;
        } else {
            return lnp.getId() <= rnp.getId();
        }
    }

    /**
     * 发送通知栏
     */
    private void sendNotification(NotificationParent n,Object obj) {
        // A push refused by the quota is removed from the cache, so it never holds a slot it
        // cannot show.
        if (!canShowNotification()) {
            cachedList.remove(n);
        } else {
            // Analytics, the first show time and the last show time are all recorded before the
            // build. So they are written even when the builder returns null or the manager is
            // missing and nothing appears.
            sendShowAnalysis(n,obj);
            onShown(obj);
            markShowTime(n);
            recordLatelyShowTime(n);
            Notification notification = builder.buildNotification(n,obj);
            if (notificationManager != null && notification != null) {
                // Posted under the bean's tag and id. cancelNotification must use the same pair to
                // remove it.
                notificationManager.notify(n.getTag(), n.getId(), notification);
                // The dismiss timer is armed only when something was actually posted.
                scheduleDismiss(n.getId());
            }
        }
    }

    /**
     * Empty hook, called with the same extras on each quota-approved send. A subclass can override
     * it to react to a shown push.
     */
    public void onShown(Object obj) {

    }

    /**
     * 最后展示时间
     */
    private void recordLatelyShowTime(NotificationParent n){
        // The key gets the push id appended, so each id keeps its own last-show time. Unlike
        // markShowTime, this is overwritten on every send.
        PrefsUtil.putLong(MyApp.getAppContext(),"notification_push_lately_time_show"+n.getId(),System.currentTimeMillis());
    }

    /**
     * 计算什么时候消失
     */
    private void scheduleDismiss(int notificationId){
        // The dismiss delay comes from the push config in seconds. The long literal makes the
        // product a long, so 30 becomes 30000 ms with no int wraparound. A value of zero or below
        // arms no timer, so the push stays until something else cancels it. Ids outside 1 to 13
        // never get a timer.
        switch (notificationId){
            case 1:
                if (AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush1DismissTime()>0){
                    handler.sendEmptyMessageDelayed(notificationId,AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush1DismissTime()*1000L);
                }
                log("push1DismisTime====" + AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush1DismissTime());
                break;
            case 2:
                if (AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush2DismissTime()>0){
                    handler.sendEmptyMessageDelayed(notificationId,AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush2DismissTime()*1000L);
                }
                log("push2DismisTime====" + AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush2DismissTime());
                break;
            case 3:
                if (AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush3DismissTime()>0){
                    handler.sendEmptyMessageDelayed(notificationId,AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush3DismissTime()*1000L);
                }
                log("push3DismisTime====" + AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush3DismissTime());
                break;
            case 4:
                if (AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush4DismissTime()>0){
                    handler.sendEmptyMessageDelayed(notificationId,AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush4DismissTime()*1000L);
                }
                log("push4DismisTime====" + AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush4DismissTime());
                break;
            case 5:
                if (AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush5DismissTime()>0){
                    handler.sendEmptyMessageDelayed(notificationId,AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush5DismissTime()*1000L);
                }
                log("push5DismisTime====" + AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush5DismissTime());
                break;
            case 6:
                if (AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush6DismissTime()>0){
                    handler.sendEmptyMessageDelayed(notificationId,AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush6DismissTime()*1000L);
                }
                log("push6DismisTime====" + AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush6DismissTime());
                break;
            case 7:
                if (AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush7DismissTime()>0){
                    handler.sendEmptyMessageDelayed(notificationId,AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush7DismissTime()*1000L);
                }
                log("push7DismisTime====" + AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush7DismissTime());
                break;
            case 8:
                if (AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush8DismissTime()>0){
                    handler.sendEmptyMessageDelayed(notificationId,AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush8DismissTime()*1000L);
                }
                log("push8DismisTime====" + AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush8DismissTime());
                break;
            case 9:
                if (AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush9DismissTime()>0){
                    handler.sendEmptyMessageDelayed(notificationId,AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush9DismissTime()*1000L);
                }
                log("push9DismisTime====" + AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush9DismissTime());
                break;
            case 10:
                if (AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush10DismissTime()>0){
                    handler.sendEmptyMessageDelayed(notificationId,AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush10DismissTime()*1000L);
                }
                log("push10DismisTime====" + AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush10DismissTime());
                break;
            case 11:
                if (AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush11DismissTime()>0){
                    handler.sendEmptyMessageDelayed(notificationId,AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush11DismissTime()*1000L);
                }
                log("push11DismisTime====" + AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush11DismissTime());
                break;
            case 12:
                if (AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush12DismissTime()>0){
                    handler.sendEmptyMessageDelayed(notificationId,AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush12DismissTime()*1000L);
                }
                log("push12DismisTime====" + AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush12DismissTime());
                break;
            case 13:
                if (AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush13DismissTime()>0){
                    handler.sendEmptyMessageDelayed(notificationId,AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush13DismissTime()*1000L);
                }
                log("push13DismisTime====" + AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush13DismissTime());
                break;
        }
    }

    /**
     * 上报数据
     */
    private void sendShowAnalysis(NotificationParent n,Object obj){
        // Each id fires its own show event. When obj is an Object[] holding a String then an
        // Integer, both go to showStats with the position turned from zero-based to one-based, so
        // position 0 is stored as 1. Shorter or differently typed arrays skip only that step.
        log("sendShowAnalysis===notification.getId()==" + n.getId());
        switch (n.getId()) {
            case 1:
                EventTracker2.trackEvent("NotiPush1Show",null,null);
                if (obj!=null && obj instanceof Object[]){
                    Object[] params = (Object[])obj;
                    if (params.length>=2 && params[0] instanceof String && params[1] instanceof Integer){
                        String date = (String)params[0];
                        int position = (Integer)params[1];
                        showStats.setPush1(date,position+1);
                    }
                }
                break;
            case 2:
                EventTracker2.trackEvent("NotiPush2Show",null,null);
                if (obj!=null && obj instanceof Object[]){
                    Object[] params = (Object[])obj;
                    if (params.length>=2 && params[0] instanceof String && params[1] instanceof Integer){
                        String date = (String)params[0];
                        int position = (Integer)params[1];
                        showStats.setPush2(date,position+1);
                    }
                }
                break;
            case 3:
                EventTracker2.trackEvent("NotiPush3Show",null,null);
                if (obj!=null && obj instanceof Object[]){
                    Object[] params = (Object[])obj;
                    if (params.length>=2 && params[0] instanceof String && params[1] instanceof Integer){
                        String date = (String)params[0];
                        int position = (Integer)params[1];
                        showStats.setPush3(date,position+1);
                    }
                }
                break;
            case 4:
                // A push with id 4 clears this flag every time it is shown.
                PrefsUtil.putBoolean(MyApp.getAppContext(),"notification_low_power_20_can_show",false);
                EventTracker2.trackEvent("NotiPush4Show",null,null);
                if (obj!=null && obj instanceof Object[]){
                    Object[] params = (Object[])obj;
                    if (params.length>=2 && params[0] instanceof String && params[1] instanceof Integer){
                        String date = (String)params[0];
                        int position = (Integer)params[1];
                        showStats.setPush4(date,position+1);
                    }
                }
                break;
            case 5:
                EventTracker2.trackEvent("NotiPush5Show",null,null);
                if (obj!=null && obj instanceof Object[]){
                    Object[] params = (Object[])obj;
                    if (params.length>=2 && params[0] instanceof String && params[1] instanceof Integer){
                        String date = (String)params[0];
                        int position = (Integer)params[1];
                        showStats.setPush5(date,position+1);
                    }
                }
                // Ids 5 to 8 also store the current time under a fixed preference key each, in
                // addition to the per-id key that recordLatelyShowTime writes.
                PrefsUtil.putLong(MyApp.getAppContext(),"notification_push3_lately_time_show",System.currentTimeMillis());
                break;
            case 6:
                EventTracker2.trackEvent("NotiPush6Show",null,null);
                if (obj!=null && obj instanceof Object[]){
                    Object[] params = (Object[])obj;
                    if (params.length>=2 && params[0] instanceof String && params[1] instanceof Integer){
                        String date = (String)params[0];
                        int position = (Integer)params[1];
                        showStats.setPush6(date,position+1);
                    }
                }
                PrefsUtil.putLong(MyApp.getAppContext(), "notification_push6_lately_time_show",System.currentTimeMillis());
                break;
            case 7:
                EventTracker2.trackEvent("NotiPush7Show",null,null);
                if (obj!=null && obj instanceof Object[]){
                    Object[] params = (Object[])obj;
                    if (params.length>=2 && params[0] instanceof String && params[1] instanceof Integer){
                        String date = (String)params[0];
                        int position = (Integer)params[1];
                        showStats.setPush7(date,position+1);
                    }
                }
                PrefsUtil.putLong(MyApp.getAppContext(), "notification_push7_show_last_time",System.currentTimeMillis());
                break;
            case 8:
                EventTracker2.trackEvent("NotiPush8Show",null,null);
                if (obj!=null && obj instanceof Object[]){
                    Object[] params = (Object[])obj;
                    if (params.length>=2 && params[0] instanceof String && params[1] instanceof Integer){
                        String date = (String)params[0];
                        int position = (Integer)params[1];
                        showStats.setPush8(date,position+1);
                    }
                }
                PrefsUtil.putLong(MyApp.getAppContext(), "notification_push8_show_last_time",System.currentTimeMillis());
                break;
            case 9:
                EventTracker2.trackEvent("BatteryDefenderPushShow",null,null);
                if (obj!=null && obj instanceof Object[]){
                    Object[] params = (Object[])obj;
                    if (params.length>=2 && params[0] instanceof String && params[1] instanceof Integer){
                        String date = (String)params[0];
                        int position = (Integer)params[1];
                        showStats.setPush9(date,position+1);
                    }
                }
                break;
            case 10:
                EventTracker2.trackEvent("NotiCleanPushShow",null,null);
                if (obj!=null && obj instanceof Object[]){
                    Object[] params = (Object[])obj;
                    if (params.length>=2 && params[0] instanceof String && params[1] instanceof Integer){
                        String date = (String)params[0];
                        int position = (Integer)params[1];
                        showStats.setPush10(date,position+1);
                    }
                }
                break;
            case 11:
                EventTracker2.trackEvent("NotiPush11Show",null,null);
                if (obj!=null && obj instanceof Object[]){
                    Object[] params = (Object[])obj;
                    if (params.length>=2 && params[0] instanceof String && params[1] instanceof Integer){
                        String date = (String)params[0];
                        int position = (Integer)params[1];
                        showStats.setPush11(date,position+1);
                    }
                }
                break;
            case 12:
                EventTracker2.trackEvent("NotiPush12Show",null,null);
                if (obj!=null && obj instanceof Object[]){
                    Object[] params = (Object[])obj;
                    if (params.length>=2 && params[0] instanceof String && params[1] instanceof Integer){
                        String date = (String)params[0];
                        int position = (Integer)params[1];
                        showStats.setPush12(date,position+1);
                    }
                }
                break;
            case 13:
                EventTracker2.trackEvent("NotiPush13Show",null,null);
                if (obj!=null && obj instanceof Object[]){
                    Object[] params = (Object[])obj;
                    if (params.length>=2 && params[0] instanceof String && params[1] instanceof Integer){
                        String date = (String)params[0];
                        int position = (Integer)params[1];
                        showStats.setPush13(date,position+1);
                    }
                }
                break;
        }
    }

    /**
     * 标记最先展示时间
     */
    private void markShowTime(NotificationParent n) {
        // Only an entry equal to n that has no show time yet is stamped. A push that is re-sent
        // therefore keeps its first time, and reportDuration measures from that moment.
        for (int i = 0; i < cachedList.size(); i++) {
            if (cachedList.get(i).equals(n)) {
                if (cachedList.get(i).getShowTime() == 0) {
                    cachedList.get(i).setShowTime(System.currentTimeMillis());
                    cachedList.savePre();
                }
            }
        }
    }

    /**
     * 是否在展示范围中
     */
    public boolean canShowNotification() {
        // The shown count summed over all thirteen ids is compared with a limit picked by how many
        // days ago the app was installed.
        boolean flag = false;
        int totalCount = totalShowCount();
        log("已经展示了" + totalCount + "次");

        //获取现在第几天安装
        int day = showStats.getInstallDays();
        log("现在是第" + day + "天");
        int maxCount = 0;

        // getInstallDays gives -1 when the install time cannot be read; that falls back to the
        // default limit.
        if (day == -1) {
            log("canShowNotification==获取安装日期失败,按照正常显示数量显示");
            maxCount = AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getDefaultMaxShowCount(); //失败了，按照正常显示数量显示
        } else if (day >= 0 && day <= 1) {
            log("canShowNotification==第一天安装");
            maxCount = AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getFirstDayMaxShowCount();
        } else if (day >= 2 && day <= 3) {
            log("canShowNotification==第2~3天安装");
            maxCount = AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getDay2To3MaxShowCount();
        } else if (day >= 4 && day <= 7) {
            log("canShowNotification==第4~7天安装");
            maxCount = AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getDay4To7MaxShowCount();
        } else if (day > 7) {
            log("canShowNotification==第7天以上安装");
            maxCount = AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getDefaultMaxShowCount();
        }
        // The total must be strictly below the limit. With a limit of 5, a total of 4 allows one
        // more push and a total of 5 blocks it.
        log("canShowNotification==限制总次数" + maxCount);
        //没有达到显示限制，可以显示
        if (maxCount > totalCount) {
            log(showStats.getTodayDate() + "未超过今日显示次数");
            flag = true;
        } else {
            log(showStats.getTodayDate() + "超过今日显示次数");
        }
        return flag;
    }

    /**
     * 显示常驻通知栏
     */
    public synchronized void showResidentNotification(BatteryInfo mBatteryInfo) {
        // A null BatteryInfo leaves the resident notification as it was.
        if (mBatteryInfo != null) {
            Context mContext = MyApp.getAppContext();
            int percent = mBatteryInfo.getPercent();
            List<Integer> timePair = mBatteryInfo.getUsableTimeParts();
            NotificationCompat.Builder mBulider = new NotificationCompat.Builder(mContext);
            final RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.layout_resident_notification_view);
            // For Arabic, the time row is switched to right-to-left, where 1 is the
            // layout-direction constant for RTL, and the hour and minute labels get their Arabic
            // strings. These calls need API 17, so older devices keep the default direction and
            // labels.
            if(LocaleUtil.isArabic(mContext)){
                //阿拉伯语模式，待机时间文字从右向左显示
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    remoteViews.setInt(R.id.time_layout,"setLayoutDirection",1);
                    remoteViews.setTextViewText(R.id.layout_h_textview,mContext.getString(R.string.ar_h));
                    remoteViews.setTextViewText(R.id.layout_m_textview,mContext.getString(R.string.ar_m));
                }
            }
            //设置电量
            remoteViews.setTextViewText(R.id.layout_battery_level, percent + "%");
            //设置温度
            remoteViews.setTextViewText(R.id.layout_battery_temperature, mBatteryInfo.getTemperature() / 10 + "°C");
            //待机
            remoteViews.setTextViewText(R.id.layout_standby_textview, mContext.getString(R.string.notification_resident_standby_tips));
            //立即省电
            remoteViews.setTextViewText(R.id.layout_resident_notification_save_btn, mContext.getString(R.string.notification_resident_btn));
            //可用时间
            if(MyApp.getActivityCount() == 3){
                // Stored minutes are split into hours and minutes, so 135 shows as 2 and 15. A
                // value of zero or below falls back to the BatteryInfo parts.
                int time = PowerPrefs.getPowerAvailable();
                if (time > 0) {
                    remoteViews.setTextViewText(R.id.layout_hour_textview, String.valueOf(time / 60));
                    remoteViews.setTextViewText(R.id.layout_min_textview, String.valueOf(time % 60));
                }else{
                    // The first two entries of getUsableTimeParts fill the hour and minute views,
                    // so that list must hold at least two items.
                    remoteViews.setTextViewText(R.id.layout_hour_textview, String.valueOf(timePair.get(0)));
                    remoteViews.setTextViewText(R.id.layout_min_textview, String.valueOf(timePair.get(1)));
                }
            }else{
                remoteViews.setTextViewText(R.id.layout_hour_textview, String.valueOf(timePair.get(0)));
                remoteViews.setTextViewText(R.id.layout_min_textview, String.valueOf(timePair.get(1)));
            }

            // The extras mark the launch as coming from a notification with id 0. LaunchHelper is
            // given source label 9.
            Intent intent = new Intent(mContext, PowerOptimizationActivity.class);
            intent.putExtra("isfromnoti", true);
            intent.putExtra("noti_id", 0);
            LaunchHelper.putSourceLabel(intent, 9);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every refresh
            // and replaces its extras instead of stacking new intents.
            PendingIntent mIntent = PendingIntent.getActivity(mContext,
                    0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.layout_resident_notification_save_btn, mIntent);
            String tickString = MyApp.getAppContext().getString(pro.commonlib.R.string.app_name);
            mBulider.setTicker(tickString).setContentTitle(tickString)
                    .setContent(remoteViews).setContentIntent(mIntent)
                    .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                    .setOngoing(true)//只读，不能被滑动清除
                    .setSmallIcon(R.mipmap.ic_notification); //必备。
            // Any exception from building or posting is logged and swallowed, so a bad refresh
            // leaves the previous resident notification in place.
            try {
                Notification notify = mBulider.build();
                notify.flags = Notification.FLAG_NO_CLEAR;
                if (notificationManager != null && notify != null) {
                    // Fixed id 100 with no tag, which is the id cancelAll cancels before
                    // redrawing.
                    notificationManager.notify(100, notify);
                }
            } catch (Exception e) {
                log("出现异常==" + e.getMessage());
            }
        }
    }

    /**
     * 移除该条notification
     * @param notification 要移除的notification
     * @param deleteNoti   是否吧缓存中的该条通知也给删除掉。
     */
    public synchronized void cancelNotification(final NotificationParent notification, boolean deleteNoti) {
        log("cancelNotification:notification===" + notification.getId() + ",deleteNoti===" + deleteNoti);
        // This cancels the bar entry with the bean's tag and id, so a bean built fresh, as the
        // Handler does, still hits the posted notification.
        notificationManager.cancel(notification.getTag(), notification.getId());
        if (deleteNoti) {
            removeById(notification.getId());
        }
        // Pending dismiss messages for this id are dropped. Without this, an old timer could later
        // cancel a re-shown push of the same id or report a stale duration.
        handler.removeMessages(notification.getId());
    }

    public synchronized void cancelAll(){
        // Each cached push is cancelled and posted again right away, so the pushes are refreshed
        // rather than cleared.
        if (cachedList != null){
            for (NotificationParent parent : cachedList){
                // Passing false keeps the list unchanged, which the for-each over it needs, since
                // removing would break the iteration. It also removes the pending timer, and
                // displayNotification then arms a new one.
                cancelNotification(parent,false);
                displayNotification(parent);
            }
            // The resident notification is cancelled and redrawn only when it is allowed.
            // Otherwise id 100 is left alone.
            if (NotificationUtil.isResidentNotificationAllowed(MyApp.getAppContext())) { //常驻通知栏
                notificationManager.cancel(100);
                showResidentNotification(MyApp.getBatteryInfo()); //刷新常驻通知栏的数据
            }
        }
    }

    /**
     * 流程走完后，直接显示
     * 相当于缓存里的一次初始化
     */
    public void displayNotification(NotificationParent notification) {
        // A null extras argument is passed to the builder. This path has no quota check, no
        // analytics and no show-time marking, so it only reposts entries already in the cache.
        Notification notify = builder.buildNotification(notification,null);
        if (notificationManager != null && notify != null) {
            notificationManager.notify(notification.getTag(), notification.getId(), notify);
            scheduleDismiss(notification.getId());
        }
    }

    public synchronized void removeById(int notificationId) {
        if (cachedList != null) {
            // Only the first entry with this id is removed, and null entries are skipped. The
            // removal happens after the loop, so the list is not changed while it is being
            // iterated.
            Iterator e = cachedList.iterator();
            NotificationParent n = null;

            while (e.hasNext()) {
                NotificationParent activity = (NotificationParent) e.next();
                if (activity != null && activity.getId() == notificationId) {
                    n = activity;
                    break;
                }
            }

            // An unknown id leaves the list unchanged.
            if (n != null) {
                cachedList.remove(n);
            }
        }
    }

    public synchronized void reportDurationById(int notificationId) {
        if (cachedList != null) {
            // This uses the same first-match search as removeById. A push that is not cached, or
            // whose show time is still 0, reports nothing.
            Iterator e = cachedList.iterator();
            NotificationParent n = null;

            while (e.hasNext()) {
                NotificationParent activity = (NotificationParent) e.next();
                if (activity != null && activity.getId() == notificationId) {
                    n = activity;
                    break;
                }
            }

            // The show time was stamped once by markShowTime, so the duration covers the whole
            // time since first display, even across re-sends.
            if (n != null && n.getShowTime() != 0L) {
                reportDuration(n.getId(), n.getShowTime());
            }
        }
    }

    /**
     * The screens a push opens call one of the int forms with the push's id, which reports how long
     * it was shown, then one of the bean forms, which takes it off the bar and out of its slot.
     */
    public void cancel(int notificationId) {
        // Reports the shown duration only. The notification and its cache entry stay until a
        // bean-form call cancels them.
        reportDurationById(notificationId);
    }

    public void setEnabledType(int notificationId) {
        // Same effect as cancel(int): the duration report only.
        reportDurationById(notificationId);
    }

    public void post(NotificationParent notification, boolean deleteNoti) {
        // Same as show and recordClick: all three just call cancelNotification with the given
        // removal flag.
        cancelNotification(notification, deleteNoti);
    }

    public void show(NotificationParent notification, boolean deleteNoti) {
        cancelNotification(notification, deleteNoti);
    }

    public void recordClick(NotificationParent notification, boolean deleteNoti) {
        cancelNotification(notification, deleteNoti);
    }

    public void reportDuration(int id, long showTime) {
        log("analysisDuration===id===" + id + ",startTime==" + showTime);
        // A zero start means the push was never stamped, so nothing is reported.
        if (showTime != 0) {
            switch (id) {
                case 1:
                    // Integer division to whole seconds, so 90500 ms becomes 90. Anything under
                    // one second gives 0 and is not sent. Ids 9 and 10 report under event names of
                    // their own, and ids outside 1 to 13 report nothing.
                    long dur1 = (System.currentTimeMillis()-showTime)/1000;
                    if (dur1 > 0)
                        EventTracker2.trackEvent("NotiPush1Duration", null, dur1);
                    break;
                case 2:
                    long dur2 = (System.currentTimeMillis()-showTime)/1000;
                    if (dur2 > 0)
                        EventTracker2.trackEvent("NotiPush2Duration", null, dur2);
                    break;
                case 3:
                    long dur3 = (System.currentTimeMillis()-showTime)/1000;
                    if (dur3 > 0)
                        EventTracker2.trackEvent("NotiPush3Duration", null, dur3);
                    break;
                case 4:
                    long dur4 = (System.currentTimeMillis()-showTime)/1000;
                    if (dur4 > 0)
                        EventTracker2.trackEvent("NotiPush4Duration", null, dur4);
                    break;
                case 5:
                    long dur5 = (System.currentTimeMillis()-showTime)/1000;
                    if (dur5 > 0)
                        EventTracker2.trackEvent("NotiPush5Duration", null, dur5);
                    break;
                case 6:
                    long dur6 = (System.currentTimeMillis()-showTime)/1000;
                    if (dur6 > 0)
                        EventTracker2.trackEvent("NotiPush6Duration", null, dur6);
                    break;
                case 7:
                    long dur7 = (System.currentTimeMillis()-showTime)/1000;
                    if (dur7 > 0)
                        EventTracker2.trackEvent("NotiPush7Duration", null, dur7);
                    break;
                case 8:
                    long dur8 = (System.currentTimeMillis()-showTime)/1000;
                    if (dur8 > 0)
                        EventTracker2.trackEvent("NotiPush8Duration", null, dur8);
                    break;
                case 9:
                    long dur9 = (System.currentTimeMillis()-showTime)/1000;
                    if (dur9 > 0)
                        EventTracker2.trackEvent("BatteryDefenderPushDuration", null, dur9);
                    break;
                case 10:
                    long dur10 = (System.currentTimeMillis()-showTime)/1000;
                    if (dur10 > 0)
                        EventTracker2.trackEvent("NotiCleanPushDuration", null, dur10);
                    break;
                case 11:
                    long dur11 = (System.currentTimeMillis()-showTime)/1000;
                    if (dur11 > 0)
                        EventTracker2.trackEvent("NotiPush11Duration", null, dur11);
                    break;
                case 12:
                    long dur12 = (System.currentTimeMillis()-showTime)/1000;
                    if (dur12 > 0)
                        EventTracker2.trackEvent("NotiPush12Duration", null, dur12);
                    break;
                case 13:
                    long dur13 = (System.currentTimeMillis()-showTime)/1000;
                    if (dur13 > 0)
                        EventTracker2.trackEvent("NotiPush13Duration", null, dur13);
                    break;
            }
        }
    }

    private void log(String msg) {

        // Every debug line goes out under one fixed tag.
        DebugLog2.logDebug("NotificationShowManager",
                msg);
    }

    private int totalShowCount() {
        // Each per-id count is read from showStats and logged, and the thirteen counts are summed
        // for canShowNotification. A new push id must also be added here, or its shows will not
        // count toward the quota.
        int count1 = showStats.getPush1ShowCount();
        log("push1展示了"+count1+"次");
        int count2 = showStats.getPush2ShowCount();
        log("push2展示了"+count2+"次");
        int count3 = showStats.getPush3ShowCount();
        log("push3展示了"+count3+"次");
        int count4 = showStats.getPush4ShowCount();
        log("push4展示了"+count4+"次");
        int count5 = showStats.getPush5ShowCount();
        log("push5展示了"+count5+"次");
        int count6 = showStats.getPush6ShowCount();
        log("push6展示了"+count6+"次");
        int count7 = showStats.getPush7ShowCount();
        log("push7展示了"+count7+"次");
        int count8 = showStats.getPush8ShowCount();
        log("push8展示了"+count8+"次");
        int count9 = showStats.getPush9ShowCount();
        log("push9展示了"+count9+"次");
        int count10 = showStats.getPush10ShowCount();
        log("push10展示了"+count10+"次");
        int count11 = showStats.getPush11ShowCount();
        log("push11展示了"+count11+"次");
        int count12 = showStats.getPush12ShowCount();
        log("push12展示了"+count12+"次");
        int count13 = showStats.getPush13ShowCount();
        log("push13展示了"+count13+"次");
        // This total counts shows of every id together, so the day's limit is shared by all pushes
        // rather than set per id.
        int count = count1+count2+count3+count4+count5+
                count6+
                count7+count8+count9+count10+count11+count12+count13;
        return count;
    }

}
