/*
 * Decides, each time battery data arrives, whether to show, refresh or cancel the resident
 * notification, thirteen numbered push notifications and a low-battery global dialog; push1 is
 * instead driven by the power connect and disconnect callbacks. A lazily created singleton owns
 * one bean per push, a NotificationShowManager that shows, cancels and reports on them, and a
 * BatteryMonitor consulted for drain-speed pushes. Most checkPushN methods gate in the same way: a
 * minimum interval since the last show stored in Preferences, a remote hour window tested by
 * isInTimeRange, a remote on/off switch, a condition on battery or usage data, and a per-push
 * display limit. Delayed work goes through a Handler and then a single-thread executor. EventBus
 * events cancel push1 or every notification.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pro.fast.booster.MyApp;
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
import pro.fast.booster.receiver.CustomDeviceAdminReceiver;

public class PushNotificationManager {
	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a reference
	 * that was published before its constructor finished.
	 */
	private static volatile PushNotificationManager instance;
	/**
	 * Tag passed to DebugLog2 by log and finalize.
	 */
	private String tag = "NotificationCreateManager";
	/**
	 * Shows and cancels the push beans. Every cancel path that follows a push condition calls
	 * reportDurationById with the push number first, then cancelNotification.
	 */
	NotificationShowManager notifier;
	/**
	 * Answers the drain-speed question for checkPush6 and checkPush9. Each passes its own push
	 * number as the argument.
	 */
	BatteryMonitor usageChecker;
	/**
	 * The no-argument Handler binds to the Looper of the thread that first calls getInstance. That
	 * thread must have a Looper or construction throws. Delayed push1 work is timed on that
	 * thread.
	 */
	Handler handler = new Handler();
	/**
	 * Single thread, so the runnables handed over by postDelayed run one at a time, in submission
	 * order, off the Handler's thread.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();
	
	/**
	 * Construction time in epoch milliseconds. onBatteryChanged ignores events that arrive less
	 * than 6000 ms after it.
	 */
	long createTime = 0;
	/**
	 * Set once the 6-second grace period has passed and never reset, so later events skip the time
	 * test.
	 */
	boolean initialized = false;
	
	/**
	 * Created in initNotifications. The same instances are passed to both showNotification and
	 * cancelNotification, so each push is shown and cancelled through one object.
	 */
	Push1Notification push1;
	Push2Notification push2;
	Push3Notification push3;
	Push4Notification push4;
	Push5Notification push5;
	Push6Notification push6;
	Push7Notification push7;
	Push8Notification push8;
	Push9Notification push9;
	Push10Notification push10;
	Push11Notification push11;
	Push12Notification push12;
	Push13Notification push13;

	/**
	 * Filled by initNotifications in push1..push13 order.
	 */
	List<NotificationParent> notifications = new ArrayList<>();

	/**
	 * Private, so the only way in is getInstance, which also registers the new instance with
	 * EventBus. The beans exist before the notifier is created.
	 */
	private PushNotificationManager() {
		createTime = System.currentTimeMillis();
		initNotifications();
		notifier = new NotificationShowManager();
		usageChecker = new BatteryMonitor();


	}


	/**
	 * Used inside runnables and event handlers as getInstance().getNotifier(). Because of the
	 * singleton, this is the same object as the notifier field.
	 */
	public NotificationShowManager getNotifier(){
		return notifier;
	}

	public static PushNotificationManager getInstance() {
		if (instance != null) {
			return instance;
		}
		synchronized (PushNotificationManager.class) {
			if (instance == null) {
				instance = new PushNotificationManager();
				if(!EventBus.getDefault().isRegistered(instance)){
					EventBus.getDefault().register(instance);
				}
			}
		}
		return instance;
	}
    /**
	 * 电池电量发生变化时的回调，创建后6秒内不处理
	 * @param batteryInfo
	 */
	public void onBatteryChanged(BatteryInfo batteryInfo) {
		// A null batteryInfo is ignored entirely: no resident update and no push checks.
		if (batteryInfo != null) {
			if(!initialized){
				// Example: created at t=0. An event at 4000 ms returns with nothing done. An event
				// at 7000 ms sets initialized and is processed, and later events go straight
				// through.
				if(System.currentTimeMillis() - createTime < 6000){
					return;
				}else{
					initialized = true;
				}
			}
			log("电池电量发生改变=======================================================================================================================");
			log("收到电量改变 Level " + batteryInfo.getLevel()+" 是否允许弹普通通知 "+isPushEnabled()+" 是否允许弹常驻通知 "+ isResidentEnabled());
			// When the resident notification is allowed, it is refreshed with the new data on
			// every change. Otherwise id 100 is cancelled, the same id that setResidentEnabled
			// cancels.
			if (isResidentEnabled()) {
				log("显示常驻通知栏");
				notifier.showResidentNotification(batteryInfo);
			} else {
				// Skipped when there is no app context. Any failure while cancelling is printed
				// and swallowed, so the push checks below still run.
				if (MyApp.getAppContext() != null) {
					try {
						NotificationManager mNotificationManager = (NotificationManager) MyApp
								.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
						mNotificationManager.cancel(100);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// Each check reads its own state and does not depend on the others, so this order only
			// decides the order of show and cancel calls within one event. push1 is not checked
			// here.
			if(isPushEnabled()){
				checkPush10(batteryInfo);
				checkPush9(batteryInfo);
				checkPush11(batteryInfo);
				checkPush3(batteryInfo);
				checkPush4(batteryInfo);
				checkPush4Dialog(batteryInfo);
				checkPush5(batteryInfo);
				checkPush8(batteryInfo);
				checkPush2(batteryInfo);
				checkPush7(batteryInfo);
				checkPush6(batteryInfo);
				checkPush12(batteryInfo);
				checkPush13(batteryInfo);

			}
		}
	}

	/**
	 * push1_手机连接电源
	 */
	public void onPowerConnected(){
		log("手机连接电源");
		// The hour window is checked when power connects. The delayed runnable does not check it
		// again.
		String time = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush1ShowTime();
		if(isInTimeRange(time)){
			long lastOptimizationTime = PowerPrefs.getLastOptimizationTime(MyApp.getAppContext());
			// 20*60*1000 = 1,200,000 ms. push1 is scheduled only if no optimization was recorded
			// in the last 20 minutes.
			if(System.currentTimeMillis() - lastOptimizationTime > 20*60*1000){
				log("push1_20min内未使 过battery清理功能,"+RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush1DelaySeconds()+"秒后显示push1");
				// Seconds are multiplied by 1000L so the product is a long. The runnable re-reads
				// the interval, the remote switch and the global push setting, because any of them
				// may change during the delay.
				postDelayed(RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush1DelaySeconds()*1000L, new Runnable() {
					@Override
					public void run() {
						log("展示push1======");
						// A default of 0 means a push that has never been shown always passes the
						// interval test, since the elapsed time equals the current epoch time.
						long lastShowTime = Preferences.getLong(MyApp.getAppContext(),"notification_push_lately_time_show1",0);
						long interval = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush1Interval();
						if(System.currentTimeMillis() - lastShowTime < interval){
							log(interval+"时间间隔过滤");
						}else{
							log("push1开关配置是否开启:"+RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush1Enabled());
							if(RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush1Enabled()){
								if(!isPushEnabled()){
									log("push应用开关关闭");
								}else{
									int count = NotificationUtil.getInstance().getPush1ShowCount();
									int intConfig = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush1Limit();
									log("已经展示"+count+"次,限定次数为"+intConfig+"次");
									// Shows only while the limit exceeds the count already shown.
									// For example, limit 3 and count 2 shows, while count 3 does
									// not.
									if(intConfig > count){
										notifier.showNotification(push1, NotificationUtil.getInstance().getTodayDate(),count);
									}
								}
							}
						}

					}
				});

			}else{
				log("20min内使用过battery清理功能,不展示push1");
			}
		}else{
			log("push1展示的时间为"+time+"，不展示");
		}



	}
	/**
	 * push1_手机断开电源
	 */
	public void onPowerDisconnected(){
		log("push1_手机断开电源");
		log(RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush1ClosePushSeconds()+"秒后关闭push1");
		// After the configured number of seconds, the runnable reports push1's duration and
		// cancels it. Nothing here checks whether power was reconnected in the meantime.
		postDelayed(RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush1ClosePushSeconds()*1000L, new Runnable() {
			@Override
			public void run() {
				log("关闭push1");
				PushNotificationManager.getInstance().getNotifier().reportDurationById(1);
				notifier.cancelNotification(push1,true);
			}
		});
	}

	/**
	 * 初始化所有的通知的实体类
	 */
	public void initNotifications(){
		// Called from the constructor. Calling it again would replace every field with a fresh
		// bean and append thirteen more entries to notifications.
		push1 = new Push1Notification();
		push2 = new Push2Notification();
		push3 = new Push3Notification();
		push4 = new Push4Notification();
		push5 = new Push5Notification();
		push6 = new Push6Notification();
		push7 = new Push7Notification();
		push8 = new Push8Notification();
		push9 = new Push9Notification();
		push10 = new Push10Notification();
		push11 = new Push11Notification();
		push12 = new Push12Notification();
		push13 = new Push13Notification();

		notifications.add(push1);
		notifications.add(push2);
		notifications.add(push3);
		notifications.add(push4);
		notifications.add(push5);
		notifications.add(push6);
		notifications.add(push7);
		notifications.add(push8);
		notifications.add(push9);
		notifications.add(push10);
		notifications.add(push11);
		notifications.add(push12);
		notifications.add(push13);
	}



	/**
	 * 普通通知相关方法
	 */
	public boolean isPushEnabled() {
		// Reads the stored user setting through the application context, not through any caller's
		// context.
		return NotificationUtil.isNormalNotificationAllowed(MyApp.getAppContext());
	}

	public void setPushEnabled(Context context, boolean isPushEnabled) {
		// Stores the flag first, then reads it back through isPushEnabled. When it is off,
		// durations for ids 1 through 13 are reported and every push bean is cancelled. The global
		// dialog is not dismissed here.
		NotificationUtil.setNormalNotificationAllowed(context, isPushEnabled);
		if(!isPushEnabled()){//如果应用关闭，关闭所有的通知
			// Ids 1..13 match the push numbers of the beans cancelled below.
			for(int i = 1;i<=13;i++){
				getInstance().getNotifier().reportDurationById(i);
			}
			notifier.cancelNotification(push1,true);
			notifier.cancelNotification(push2,true);
			notifier.cancelNotification(push3,true);
			notifier.cancelNotification(push4,true);
			notifier.cancelNotification(push5,true);
			notifier.cancelNotification(push6,true);
			notifier.cancelNotification(push7,true);
			notifier.cancelNotification(push8,true);
			notifier.cancelNotification(push9,true);
            notifier.cancelNotification(push10,true);
			notifier.cancelNotification(push11,true);
			notifier.cancelNotification(push12,true);
			notifier.cancelNotification(push13,true);

   	}
	}
	/**
	 * 常驻通知相关方法
	 */
	public boolean isResidentEnabled() {
		return NotificationUtil.isResidentNotificationAllowed(MyApp.getAppContext());
	}

	public void setResidentEnabled(Context context, boolean isResidentEnabled) {
		// Enabling shows the resident notification at once only if MyApp already holds battery
		// data. Otherwise it appears on the next onBatteryChanged. Disabling cancels id 100
		// through the caller's context.
		NotificationUtil.setResidentNotificationAllowed(context, isResidentEnabled);
		if (isResidentEnabled()) {
			BatteryInfo batteryInfo = MyApp.getBatteryInfo();
			if (batteryInfo != null) {
				notifier.showResidentNotification(batteryInfo);
			}
		} else {
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(100);
		}
	}


	/**
	 * Routes every message of this class through DebugLog2 under tag.
	 */
	private void log(String msg) {
		DebugLog2.logDebug(tag, msg);
	}


	/**
	 * The delay elapses on the Handler's Looper thread. Only then is the runnable handed to the
	 * single-thread executor, so its Preferences and config reads happen off that thread.
	 */
	private void postDelayed(long  delayMillis, final Runnable runnable){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				executor.execute(runnable);
			}
		}, delayMillis);
	}

	/**
	 * push2_电池温度高于阈值
	 * @param batteryInfo
	 */
	private void checkPush2(BatteryInfo batteryInfo) {
		log("push2=====================");
		// Keys follow the pattern notification_push_lately_time_showN, with N being the push
		// number. A missing key defaults to 0.
		long lastShowTime = Preferences.getLong(MyApp.getAppContext(),"notification_push_lately_time_show2",0);
		long interval = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush2Interval();
		if(System.currentTimeMillis() - lastShowTime < interval){
			log(interval+"时间间隔过滤");
		}else{
			String time = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush2ShowTime();
			if(isInTimeRange(time)){
				int intConfig = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush2TempThreshold();
				log("push2================..."+intConfig);
			    // Integer division truncates. For example, a raw 415 becomes 41, which meets a
			    // threshold of 41 but not one of 42.
			    int temp = batteryInfo.getTemperature()/10;
			    log("当前电池温度:"+temp);
			    // A temperature at or above the threshold leads to a show, subject to the remote
			    // switch and limit. A lower one reports and cancels. Both happen only after the
			    // interval and hour-window gates pass.
			    if(temp>=intConfig){
			    	log("电池温度高过阈值,展示通知");
					log("push2开关配置是否开启:"+RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush2Enabled());
					if(RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush2Enabled()){
						int count = NotificationUtil.getInstance().getPush2ShowCount();
						int pushCount = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush2Limit();
						log("已经展示"+count+"次,限定次数为"+pushCount+"次");
						if(pushCount>count){
							notifier.showNotification(push2, NotificationUtil.getInstance().getTodayDate(),count);

						}

				  }
			   }else{
				   log("电池温度低过阈值,关闭通知");
					getInstance().getNotifier().reportDurationById(2);

					notifier.cancelNotification(push2, true);

			   }
			}else{
				log("push2展示的时间为"+time+"，不展示");
			}
		}


	}
	/**
	 * push3_电池电量低于阈值
	 * @param batteryInfo
	 */
	private void checkPush3(BatteryInfo batteryInfo) {
		log("push3=======================");
		long lastShowTime = Preferences.getLong(MyApp.getAppContext(),"notification_push_lately_time_show3",0);
		long interval = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush3Interval();
		if(System.currentTimeMillis() - lastShowTime < interval){
			log(interval+"时间间隔过滤");
		}else{
			String time = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush3ShowTime();
			if(isInTimeRange(time)){
				int intConfig = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush3Threshold();
				log("push3================ 电量低于35..."+intConfig);
			    // The threshold is inclusive on the show side. With threshold 35, a reading of 35
			    // can show push3 and 36 cancels it.
			    int electricity = batteryInfo.getPercent();
				if(electricity>intConfig){
					log("电量高过"+intConfig+",关闭通知_35");
					getInstance().getNotifier().reportDurationById(3);
					notifier.cancelNotification(push3,true);
				}else{
					log("电量低于"+intConfig);
					log("push3开关配置是否开启:"+RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush3Enabled());
					if(RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush3Enabled()){
						int count = NotificationUtil.getInstance().getPush3ShowCount();
						int pushCount = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush3Limit();
						log("已经展示"+count+"次,限定次数为"+pushCount+"次");
						if(pushCount>count){
							notifier.showNotification(push3, NotificationUtil.getInstance().getTodayDate(),count);

						}

					}
				}
			}else{
				log("push3展示的时间为"+time+"，不展示");
			}
		}



	}
	/**
	 * push4_电池电量低于阈值
	 * @param batteryInfo
	 */
	private void checkPush4(BatteryInfo batteryInfo) {
		log("push4====================");
		long lastShowTime = Preferences.getLong(MyApp.getAppContext(),"notification_push_lately_time_show4",0);
		long interval = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush4Interval();
		if(System.currentTimeMillis() - lastShowTime < interval){
			log(interval+"时间间隔过滤");
		}else{
			String time = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush4ShowTime();
			if(isInTimeRange(time)){
				// Three thresholds form a hysteresis. Below threshold1 push4 may show. Above
				// threshold2 it is cancelled. At or above threshold3 the can-show flag is
				// re-armed. Example with 20, 35 and 50: a reading of 15 shows if armed, 40
				// cancels, 50 re-arms, and 20 through 35 change nothing.
				int intConfig1 = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush4Threshold1();
				int intConfig2 = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush4Threshold2();
				int intConfig3 = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush4Threshold3();

				log("push4================ 电量低于20.."+intConfig1+".."+intConfig2+".."+intConfig3);
				log("push4开关配置是否开启:"+RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush4Enabled());
				if(RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush4Enabled()){
					int electricity = batteryInfo.getPercent();
					// The flag is written before it is read so this same event sees the re-armed
					// value. This class only ever writes true, and an absent flag also reads as
					// true.
					if(electricity>=intConfig3){
						log("电量高于50,刷新通知显示_20");
						Preferences.putBoolean(MyApp.getAppContext(),"notification_low_power_20_can_show",true);
					}
					boolean canshow = Preferences.getBoolean(MyApp.getAppContext(),"notification_low_power_20_can_show",true);
					if(electricity<intConfig1){
						log("电量低于20");
						if(canshow){
							log("可以展示通知_20");
							int count = NotificationUtil.getInstance().getPush4ShowCount();
							int pushCount = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush4Limit();
							log("已经展示"+count+"次,限定次数为"+pushCount+"次");
							if(pushCount>count){
								notifier.showNotification(push4, NotificationUtil.getInstance().getTodayDate(),count);
							}

						}else{
							log("电量始终低于50%,不可以展示通知_20");
						}
					}else if(electricity>intConfig2){
						log("电量高于35,关闭通知_20");
						getInstance().getNotifier().reportDurationById(4);

						notifier.cancelNotification(push4,true);

					}

				}
			}else{
				log("push4展示的时间为"+time+"，不展示");
			}
		}


	}

	/**
	 * push4Dialog_电池电量低于阈值时的全局弹窗
	 * @param batteryInfo
	 */
	private void checkPush4Dialog(BatteryInfo batteryInfo) {
		log("push4Dialog==============");
		// Uses its own key, distinct from push4's. The default is the first install time, so the
		// dialog stays filtered until one interval has passed since install.
		long lastShowTime = Preferences.getLong(MyApp.getAppContext(),"notification_push_lately_time_show-4", NotificationUtil.getInstance().getFirstInstallTime());
		long interval = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush4DialogInterval();
		if(System.currentTimeMillis() - lastShowTime < interval){
			log(interval+"时间间隔过滤");
		}else{
			String time = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush4DialogShowTime();
			if(isInTimeRange(time)){
				int intConfig1 = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush4DialogThreshold1();
				int intConfig2 = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush4DialogThreshold2();
				int intConfig3 = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush4DialogThreshold3();

				log("push4dialog================ 电量低于20.."+intConfig1+".."+intConfig2+".."+intConfig3);
				log("push4dialog开关配置是否开启:"+RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush4Enabled());
				// The dialog has its own remote switch, independent of push4's.
				if(RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush4DialogEnabled()){
					int electricity = batteryInfo.getPercent();
					if(electricity>=intConfig3){
						log("电量高于50,刷新全局弹窗显示_20");
						Preferences.putBoolean(MyApp.getAppContext(),"notification_low_power_20_dialog_can_show",true);
					}
					boolean canshow = Preferences.getBoolean(MyApp.getAppContext(),"notification_low_power_20_dialog_can_show",true);
					// Same hysteresis as push4, but with separate thresholds and a separate flag
					// key. It shows through showGlobalDialog(count) and hides through
					// hideGlobalDialog, with no duration report.
					if(electricity<intConfig1){
						log("电量低于20");
						if(canshow){
							log("可以展示全局弹窗_20");
							int count = NotificationUtil.getInstance().getPush4DialogShowCount();
							int pushCount = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush4DialogLimit();
							log("已经展示全局弹窗"+count+"次,限定次数为"+pushCount+"次");
							if(pushCount>count){
								showGlobalDialog(count);

							}

						}else{
							log("电量始终低于50%,不可以展示全局弹窗_20");
						}
					}else if(electricity>intConfig2){
						log("电量高于35,关闭全局弹窗_20");
						hideGlobalDialog();

					}

				}
			}else{
				log("push4dialog展示的时间为"+time+"，不展示");
			}
		}


	}

	/**
	 * push5_若干天没有使用
	 * @param batteryInfo
	 */
	private void checkPush5(BatteryInfo batteryInfo) {
		log("push5================ 两天没有使用");
		long lastShowTime = Preferences.getLong(MyApp.getAppContext(),"notification_push_lately_time_show5",0);
		long interval = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush5Interval();
		if(System.currentTimeMillis() - lastShowTime < interval){
			log(interval+"时间间隔过滤");
		}else{
			String time = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush5ShowTime();
			if(isInTimeRange(time)){
				// The default is Long.MAX_VALUE, so with no recorded last use the difference is
				// hugely negative and counts as recently used. push5 cannot show until a last-use
				// time has been stored.
				long lastUseTime = Preferences.getLong(MyApp.getAppContext(),"notification_last_use_time",Long.MAX_VALUE);
				int days = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush5Days();
				// A long product. For example, 2 days gives 172,800,000 ms.
				long value = days * 86400000L;
				if(System.currentTimeMillis()-lastUseTime<value){
					log(days+"天内使用过");
				}else{
					log(days+"天内没有使用过");
					log("push5开关配置是否开启:"+RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush5Enabled());
					if(RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush5Enabled()){
						int count = NotificationUtil.getInstance().getPush5ShowCount();
						int pushCount = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush5Limit();
						log("已经展示"+count+"次,限定次数为"+pushCount+"次");
						if(pushCount>count){
							notifier.showNotification(push5, NotificationUtil.getInstance().getTodayDate(),count);
						}

					}
				}

			}else{
				log("push5展示的时间为"+time+"，不展示");
			}
		}


	}

	/**
	 * push6_电池消耗速度
	 * @param batteryInfo
	 */
	private void checkPush6(BatteryInfo batteryInfo) {
		log("push6================ 电池消耗速度");
		long lastShowTime = Preferences.getLong(MyApp.getAppContext(),"notification_push_lately_time_show6",0);
		long interval = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush6Interval();
		if(System.currentTimeMillis() - lastShowTime < interval){
			log(interval+"时间间隔过滤");
		}else{
			String time = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush6ShowTime();
			if(isInTimeRange(time)){
				// The drain decision is made entirely by BatteryMonitor. When it is false, only a
				// log line is written and nothing is cancelled.
				boolean result = usageChecker.isThresholdReached(6);
				if(result){
					log("耗电速度快");
					log("push6开关配置是否开启:"+RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush6Enabled());
					if(RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush6Enabled()){
						int count = NotificationUtil.getInstance().getPush6ShowCount();
						int pushCount = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush6Limit();
						log("已经展示"+count+"次,限定次数为"+pushCount+"次");
						if(pushCount>count){
							notifier.showNotification(push6, NotificationUtil.getInstance().getTodayDate(),count);
						}
					}
				}else{
					log("耗电速度慢");
				}
			}else{
				log("push6展示的时间为"+time+"，不展示");
			}
		}

	}

	/**
	 * push7__长时间没有充电到阈值
	 * @param batteryInfo
	 */
	private void checkPush7(BatteryInfo batteryInfo) {
		long lastShowTime = Preferences.getLong(MyApp.getAppContext(),"notification_push_lately_time_show7",0);
		long interval = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush7Interval();
		if(System.currentTimeMillis() - lastShowTime < interval){
			log(interval+"时间间隔过滤");
		}else{
			String time = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush7ShowTime();
			if(isInTimeRange(time)){
				int intConfig = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush7Threshold();
				int days = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush7Days();
				log("push7================..."+intConfig+"..."+days);
				log("push7开关配置是否开启:"+RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush7Enabled());
				if(RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush7Enabled()){
					//如果当前电量达到阈值，更新最后达到阈值的时间
					if(intConfig<=batteryInfo.getPercent()){
						log("超过了阈值"+intConfig+"保存数据");
						Preferences.putLong(MyApp.getAppContext(),"notification_push7_last_charge_to_threshold",System.currentTimeMillis());
					}

					// With no stamp yet, the count starts from the first install time.
					long lastCharge = Preferences.getLong(MyApp.getAppContext(),"notification_push7_last_charge_to_threshold", NotificationUtil.getInstance().getFirstInstallTime());
					// Because the stamp was just refreshed when the level is high, the elapsed
					// time here is near zero, and nothing shows unless days is zero or negative.
					if(System.currentTimeMillis()-lastCharge>=days*86400000L){
						int count = NotificationUtil.getInstance().getPush7ShowCount();
						int pushCount = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush7Limit();
						log("已经展示"+count+"次,限定次数为"+pushCount+"次");
						if(pushCount>count){
							notifier.showNotification(push7, NotificationUtil.getInstance().getTodayDate(),count);
						}

					}

				}

			}else{
				log("push7展示的时间为"+time+"，不展示");
			}
		}


	}

	/**
	 * push8__一段时间没有使用
	 * @param batteryInfo
	 */
	private void checkPush8(BatteryInfo batteryInfo) {
		long lastShowTime = Preferences.getLong(MyApp.getAppContext(),"notification_push_lately_time_show8",0);
		long interval = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush8Interval();
		if(System.currentTimeMillis() - lastShowTime < interval){
			log(interval+"时间间隔过滤");
		}else{
			String time = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush8ShowTime();
			if(isInTimeRange(time)){
				int days = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush8Days();
				log("push8================...."+days);
				log("push8开关配置是否开启:"+RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush8Enabled());
				if(RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush8Enabled()){
					// Shares the last-use key and the Long.MAX_VALUE default with push5, so it
					// also stays silent until a last use is recorded.
					long lastUseTime = Preferences.getLong(MyApp.getAppContext(),"notification_last_use_time",Long.MAX_VALUE);
					if(System.currentTimeMillis() - lastUseTime < days*86400000L){
						log(days+"天内使用过");
					}else{
						log(days+"天未内使用过");
						int count = NotificationUtil.getInstance().getPush8ShowCount();
						int pushCount = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush8Limit();
						log("已经展示"+count+"次,限定次数为"+pushCount+"次");
						if(pushCount>count){
							notifier.showNotification(push8, NotificationUtil.getInstance().getTodayDate(),count);
						}
					}
				}
			}else{
				log("push8展示的时间为"+time+"，不展示");
			}
		}


	}

	/**
	 * push9__应用管理器
	 * @param batteryInfo
	 */
	private void checkPush9(BatteryInfo batteryInfo) {
		log("push9=======================");
		long lastShowTime = Preferences.getLong(MyApp.getAppContext(),"notification_push_lately_time_show9",0);
		long interval = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush9Interval();
		if(System.currentTimeMillis() - lastShowTime < interval){
			log(interval+"时间间隔过滤");
		}else if(AndroidUtil2.isDeviceAdminActive(MyApp.getAppContext(), CustomDeviceAdminReceiver.class)) {
			log("应用管理器已经打开");
		}else if (!RemoteConfig.getConfig(MyApp.getAppContext()).getCenterControl().isBatteryGuard()||
				!RemoteConfig.getConfig(MyApp.getAppContext()).getLimits().getBatteryGuardDialog().isOpen()){
			log("应用管理器配置关闭");
		}else{
			if(AndroidUtil2.isIntervalElapsed()){
				log("首次安装出现防卫大师时间");
			}
			String time = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush9ShowTime();
			if(isInTimeRange(time)){
				log("push9开关配置是否开启:"+RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush9Enabled());
				if(RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush9Enabled()){
					// 判断耗电速度是否达到阈值
					boolean result = usageChecker.isThresholdReached(9);
					if(result){
						int count = NotificationUtil.getInstance().getPush9ShowCount();
						int pushCount = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush9Limit();
						log("已经展示"+count+"次,限定次数为"+pushCount+"次");
						if(pushCount>count){
							notifier.showNotification(push9, NotificationUtil.getInstance().getTodayDate(),count);
						}

					}else{
						log("push9耗电不够快");
					}
				}
			}else{
				log("push9展示的时间为"+time+"，不展示");
			}

		}

	}

	/**
	 * push10__省电卫士
	 * @param batteryInfo
	 */
	private void checkPush10(BatteryInfo batteryInfo) {
		log("push10====================");
		long lastShowTime = Preferences.getLong(MyApp.getAppContext(),"notification_push_lately_time_show10",0);
		long interval = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush10Interval();
		if(System.currentTimeMillis() - lastShowTime < interval){
			log(interval+"时间间隔过滤");
		}else{
			// When this returns false, the method ends without logging anything.
			if(AndroidUtil2.canShowPowerGuard()){
				String time = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush10ShowTime();
				if(isInTimeRange(time)){
					log("push10开关配置是否开启:"+RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush10Enabled());
					if(RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush10Enabled()){
						int count = NotificationUtil.getInstance().getPush10ShowCount();
						int pushCount = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush10Limit();
						log("已经展示"+count+"次,限定次数为"+pushCount+"次");
						if(pushCount>count){
							notifier.showNotification(push10, NotificationUtil.getInstance().getTodayDate(),count);
						}
					}
				}else{
					log("push10展示的时间为"+time+"，不展示");
				}
			}
		}

	}
	/**
	 * push11__CPU过热
	 * @param batteryInfo
	 */
	private void checkPush11(BatteryInfo batteryInfo) {
		log("push11====================");
		long lastShowTime = Preferences.getLong(MyApp.getAppContext(),"notification_push_lately_time_show11",0);
		long interval = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush11Interval();
		if(System.currentTimeMillis() - lastShowTime < interval){
			log(interval+"时间间隔过滤");
		}else{
				String time = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush11ShowTime();
				if(isInTimeRange(time)){
					log("push11开关配置是否开启:"+RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush11Enabled());
					if(RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush11Enabled()){
						log("阀值===="+RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush11Threshold());
						log("当前cpu温度为=="+CpuTemperature.getTemperature());
						// The temperature is read again here, separately from the logged value.
						// Only a reading strictly above the threshold can show. push11 has no
						// cancel path.
						if(CpuTemperature.getTemperature()<= RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush11Threshold()){
							log("温度低于55度");
						}else{
							int count = NotificationUtil.getInstance().getPush11ShowCount();
							int pushCount = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush11Limit();
							log("已经展示"+count+"次,限定次数为"+pushCount+"次");
							if(pushCount>count){
								notifier.showNotification(push11, NotificationUtil.getInstance().getTodayDate(),count);
							}
						}
					}
				}else{
					log("push11展示的时间为"+time+"，不展示");
				}
		}

	}

	/**
	 * push12__长时间没有清理垃圾
	 * @param batteryInfo
	 */
	private void checkPush12(BatteryInfo batteryInfo) {
		log("push12====================");
		long lastShowTime = Preferences.getLong(MyApp.getAppContext(),"notification_push_lately_time_show12",0);
		long interval = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush12Interval();
		if(System.currentTimeMillis() - lastShowTime < interval){
			log(interval+"时间间隔过滤");
		}else{
			String time = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush12ShowTime();
			if(isInTimeRange(time)){
				log("push12开关配置是否开启:"+RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush12Enabled());
				if(RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush12Enabled()){
					// Counts from the first install time when no junk-clean use is recorded,
					// unlike push5 and push8, whose default suppresses the push.
					long lastUseTime = Preferences.getLong(MyApp.getAppContext(),"notification_last_use_junk_clean_time", NotificationUtil.getInstance().getFirstInstallTime());
					int days = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush12Days();
					if(System.currentTimeMillis() - lastUseTime < days*86400000L){
						log(days+"天内使用过");
					}else{
						log(days+"天未内使用过");
						int count = NotificationUtil.getInstance().getPush12ShowCount();
						int pushCount = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush12Limit();
						log("已经展示"+count+"次,限定次数为"+pushCount+"次");
						if(pushCount>count){
							notifier.showNotification(push12, NotificationUtil.getInstance().getTodayDate(),count);
						}
					}
				}
			}else{
				log("push12展示的时间为"+time+"，不展示");
			}
		}

	}

	/**
	 * push13__内存占用过高
	 * @param batteryInfo
	 */
	private void checkPush13(BatteryInfo batteryInfo) {
		log("push13====================");
		long lastShowTime = Preferences.getLong(MyApp.getAppContext(),"notification_push_lately_time_show13",0);
		long interval = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush13Interval();
		if(System.currentTimeMillis() - lastShowTime < interval){
			log(interval+"时间间隔过滤");
		}else{
			String time = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush13ShowTime();
			if(isInTimeRange(time)){
				log("push13开关配置是否开启:"+RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush13Enabled());
				if(RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().isPush13Enabled()){
					int curMemory = PhoneStatusUtils.getMemUsagePercent();
					log("当前内存占用比=="+curMemory);
					int threshold = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush13Threshold();
					log("阈值为=="+threshold);
					// The threshold itself does not trigger. Only a usage percentage strictly
					// above it can show push13.
					if(curMemory<=threshold){
						// 当前内存占用未超过阈值，不展示
					}else{
						int count = NotificationUtil.getInstance().getPush13ShowCount();
						int pushCount = RemoteConfig.getConfig(MyApp.getAppContext()).getPushConfig().getPush13Limit();
						log("已经展示"+count+"次,限定次数为"+pushCount+"次");
						if(pushCount>count){
							notifier.showNotification(push13, NotificationUtil.getInstance().getTodayDate(),count);
						}

					}
				}
			}else{
				log("push13展示的时间为"+time+"，不展示");
			}
		}

	}


	/**
	 * Runs on the posting thread by EventBus default. It closes push1 immediately, with the same
	 * report-then-cancel steps as the delayed disconnect path.
	 */
	@Subscribe
	public void onEvent(Events.CleanDoneEvent event){
		log("进行了省电操作");
		getInstance().getNotifier().reportDurationById(1);
		notifier.cancelNotification(push1,true);
	}
	@Subscribe
	public void onEvent(Events.LanguageChangedEvent event){
		log("进行了语言修改");
		// Cancels every notification through the notifier, without reporting any durations.
		notifier.cancelAll();
	}

	private void showGlobalDialog(int count){
		log("展示全局弹窗");
		// The current display count goes to OverallNotifier.
		OverallNotifier.getInstance(MyApp.getAppContext()).showLowerPowerDialog(count);
	}
	private void hideGlobalDialog(){
		log("消失全局弹窗");
		// Dismisses the low-battery dialog if it is showing.
		OverallNotifier.getInstance(MyApp.getAppContext()).dismissIfShown();
	}


	/**
	 * On collection, logs and then unregisters the static instance from EventBus on a new thread,
	 * so the unregister happens outside the finalizer itself.
	 */
	@Override protected void finalize() throws Throwable {
		super.finalize();
		DebugLog2.logError(tag,"回收");
		new Thread() {
			@Override
			public void run() {
				super.run();
				if(EventBus.getDefault().isRegistered(instance)){
					EventBus.getDefault().unregister(instance);
				}
			}
		}.start();
	}

	/**
	 * 时间段，格式为"开始小时-结束小时"
	 */
	private boolean isInTimeRange(String time){
		// Expects "start-end" in hours. A null or unparsable string leaves 0 and 24, which matches
		// every hour. If only the end fails to parse, the end stays 24. Extra parts after the
		// second are ignored.
		String[] times = null;
		int startTime = 0;
		int endTime = 24;
		try {
			times = time.split("-");
			startTime = Integer.parseInt(times[0]);
			endTime = Integer.parseInt(times[1]);
		}catch (Exception e){
			e.printStackTrace();
		}
		// Brings the value into 0..24 by stepping 2400 for large values and 24 otherwise. Example:
		// 2500 becomes 100, then 76, 52, 28, 4. A value of -3 becomes 21. Both 0 and 24 are left
		// unchanged.
		while(startTime>24||startTime<0){
			if(startTime>2424){
				startTime = startTime - 2400;
			}
			if(startTime<-2400){
				startTime = startTime + 2400;
			}
			if(startTime>24){
				startTime = startTime -24;
			}else{
				startTime = startTime + 24;
			}
		}
		while(endTime>24||endTime<0){
			if(endTime>2424){
				endTime = endTime - 2400;
			}
			if(endTime<-2400){
				endTime = endTime + 2400;
			}
			if(endTime>24){
				endTime = endTime -24;
			}else{
				endTime = endTime + 24;
			}
		}
		// The hour of day in the default time zone, 0 to 23.
		int currentTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// For a same-day window both ends are inclusive, so "9-18" matches 9 through 18 and "5-5"
		// matches only hour 5. A window that wraps midnight excludes both ends: "22-6" matches 23
		// and 0 through 5.
		if(startTime<=endTime){
			if(startTime<=currentTime&&currentTime<=endTime){
				return true;
			}
		}else{
			if(currentTime>startTime||currentTime<endTime){
				return true;
			}
		}

		return false;
	}
}
