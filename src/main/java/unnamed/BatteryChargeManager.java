/*
 * Reacts to battery-level and charger events. A level change sends a local
 * "charge_fragment_all_progress_update" broadcast and forwards the info to BatteryChangeManager
 * for hourly logging. Charger connect and disconnect calls are turned into a handler message
 * delivered 300 ms later. On connect, the start level, time and plug type go into preferences; on
 * disconnect they are read back and compared with the current state to decide whether to save a
 * ChargeRecord and with which type code. A connect before the disconnect is needed for the stored
 * start values to describe the same charge. Without one, the defaults come from the current state
 * and no record results.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import pro.fast.booster.MyApp;
import pro.fast.booster.data.BatteryInfo;

public class BatteryChargeManager {

    private static BatteryChargeManager instance;
    private final String tag = "BatteryChargeManager";
    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance, so
     * that thread must have a Looper, and every delayed charge message is handled there.
     */
    private Handler handler;

    private BatteryChargeManager() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 1 is the only message code. Its Bundle's "charge_connected" flag picks the
                    // branch in handleChargeState.
                    case 1:
                        Bundle b = msg.getData();
                        boolean connectedStatus = b.getBoolean("charge_connected");
                        handleChargeState(connectedStatus);
                        break;
                }
            }
        };
    }

    public static BatteryChargeManager getInstance() {
        if (instance == null) {
            instance = new BatteryChargeManager();
            return instance;
        } else {
            return instance;
        }
    }

    public void onBatteryInfoChanged(BatteryInfo batteryInfo) {
        DebugLog2.logDebug(tag, "receiveBatteryInfoChange 电量改变");
        // The percent is only logged by notifyProgressUpdate: the broadcast intent carries no
        // extras.
        notifyProgressUpdate(batteryInfo.getPercent());
        BatteryChangeManager.getInstance().recordBatteryLevel(batteryInfo);
    }

    private void notifyProgressUpdate(int percentage) {
        DebugLog2.logDebug(tag, "receiveBatteryInfoChange calandSaveState" + percentage);
        DebugLog2.logDebug(tag, "CHARGE_FRAGMENT_ALL_PROGRESS_UPDATE 广播更新界面");
        Intent intent2 = new Intent("charge_fragment_all_progress_update");
        LocalBroadcastManager.getInstance(MyApp.getAppContext()).sendBroadcast(intent2);
    }

    /**
     * Both branches build the same message and differ only in the flag. Earlier pending messages
     * are not removed, so rapid toggles are each handled in turn after their 300 ms delay.
     */
    public synchronized void onChargeStateChanged(boolean connectedStatus) {

        if (connectedStatus) {
            Message m = new Message();
            m.what = 1;
            Bundle b = new Bundle();
            b.putBoolean("charge_connected", true);
            m.setData(b);
            handler.sendMessageDelayed(m, 300);
        } else {
            Message m = new Message();
            m.what = 1;
            Bundle b = new Bundle();
            b.putBoolean("charge_connected", false);
            m.setData(b);
            handler.sendMessageDelayed(m, 300);
        }
    }

    /**
     * Runs on the handler's looper thread.
     */
    private synchronized void handleChargeState(boolean connectedStatus) {
        if (connectedStatus) {
            DebugLog2.logDebug(tag, "connnectedStatus 初始化");
            BatteryInfo batteryInfo = MyApp.getBatteryInfo();
            CalendarMonth mCalendarMonth = new CalendarMonth(MyApp.getAppContext());
            // These four preference values are the session start that the disconnect branch reads
            // back.
            PrefsUtil.put(MyApp.getAppContext(), "start_level", batteryInfo.getLevel());
            PrefsUtil.put(MyApp.getAppContext(), "start_time", mCalendarMonth.getCurrentTime());
            PrefsUtil.put(MyApp.getAppContext(), "start_time_mills", System.currentTimeMillis());
            PrefsUtil.put(MyApp.getAppContext(), "plugged", batteryInfo.getPlugged());

            Intent intent2 = new Intent("charge_fragment_power_connected");
            LocalBroadcastManager.getInstance(MyApp.getAppContext()).sendBroadcast(intent2);

        } else {
            DebugLog2.logDebug(tag, "disConnectedStatus 初始化");
            BatteryInfo info = MyApp.getBatteryInfo();
            int currentBattery = info.getLevel();

            CalendarMonth mCalendarMonth = new CalendarMonth(MyApp.getAppContext());
            String endTime = mCalendarMonth.getCurrentTime();
            // endTime and endDate both come from getCurrentTime, so the record gets the same
            // string twice.
            String endDate = mCalendarMonth.getCurrentTime();
            long endTimeMils = System.currentTimeMillis();

            int x = mCalendarMonth.getDisplayPoint().x;
            int y = mCalendarMonth.getDisplayPoint().y;
            int day = mCalendarMonth.getTodayDay();

            // Each default is the current value. With no stored start, the start level equals the
            // current level and costTime is 0, so no branch saves a record, though the last branch
            // still sends the disconnect broadcast.
            int startBatteryLevel = PrefsUtil.get(MyApp.getAppContext(), "start_level", info.getLevel());
            String startTime = PrefsUtil.get(MyApp.getAppContext(), "start_time", mCalendarMonth.getCurrentTime());
            long startTimeMils = PrefsUtil.get(MyApp.getAppContext(), "start_time_mills", System.currentTimeMillis());
            int plugType = PrefsUtil.get(MyApp.getAppContext(), "plugged", info.getPlugged());

            // If the level fell while plugged in, nothing is saved and no disconnect broadcast is
            // sent.
            if (currentBattery >= startBatteryLevel) {
                // Integer division truncates to whole hours, so 8 h 59 min gives 8 and type 3
                // needs at least 9 full hours.
                int costTime = (int) (((endTimeMils - startTimeMils) / 1000) / 60 / 60);
                if (costTime >= 9) {
                    ChargeRecord mRecord = new ChargeRecord(x, y, day, 3, startTime, endTime, plugType, startBatteryLevel, endDate, currentBattery);

                    new ChargeRecordSaver(MyApp.getAppContext()).save(mRecord);

                    Intent intent2 = new Intent("charge_fragment_power_disconnected");
                    LocalBroadcastManager.getInstance(MyApp.getAppContext()).sendBroadcast(intent2);
                } else {

                    // Type 1 needs a start at or below 20, exactly 100 now, and the
                    // "trickle_status" preference equal to 2. When that preference is unset, the
                    // default -1 fails the check.
                    if (startBatteryLevel <= 20 && currentBattery == 100 &&
                            PrefsUtil.get(MyApp.getAppContext(), "trickle_status", -1) == 2) {
                        ChargeRecord mRecord = new ChargeRecord(x, y, day, 1, startTime, endTime, plugType, startBatteryLevel, endDate, currentBattery);

                        new ChargeRecordSaver(MyApp.getAppContext()).save(mRecord);

                        Intent intent2 = new Intent("charge_fragment_power_disconnected");
                        LocalBroadcastManager.getInstance(MyApp.getAppContext()).sendBroadcast(intent2);
                    } else {
                        // Type 2 needs a gain of at least 20 points: 35→60 gives 25 and is saved,
                        // 50→65 gives 15 and is not. The broadcast is sent either way.
                        if (currentBattery - startBatteryLevel >= 20) {
                            ChargeRecord mRecord = new ChargeRecord(x, y, day, 2, startTime, endTime, plugType, startBatteryLevel, endDate, currentBattery);
                            new ChargeRecordSaver(MyApp.getAppContext()).save(mRecord);
                        }
                        Intent intent2 = new Intent("charge_fragment_power_disconnected");
                        LocalBroadcastManager.getInstance(MyApp.getAppContext()).sendBroadcast(intent2);
                    }
                }
            }

        }
    }

}
