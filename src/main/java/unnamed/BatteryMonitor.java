/*
 * Samples the battery level on two independent timers that share one Handler: message 6 drives the
 * first monitor and message 9 the second. The constructor takes a baseline reading for each
 * monitor and schedules its first tick after the default 120000 ms. Each tick takes the drop since
 * the previous reading, keeps the new reading as the next baseline, and reschedules itself using a
 * trigger time from the push config. isThresholdReached reports whether the latest drop for a
 * monitor has reached that monitor's configured trigger level.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import pro.fast.booster.MyApp;
import pro.fast.booster.data.BatteryInfo;

//Battery monitoring
public class BatteryMonitor {
    /**
     * Delay in milliseconds before the next first-monitor tick. The 120000 default is used only
     * for the first tick; after that each tick replaces it with the configured seconds times 1000.
     */
    public long checkIntervalFirst = 120000L;
    public long checkIntervalSecond = 120000L;
    /**
     * Level lost between the two latest first-monitor readings. It stays 0 until the first tick
     * runs, and it is negative if the level rose, for example while charging.
     */
    private int levelDropFirst = 0;
    private float thresholdFirst = 3.0F;
    private int levelDropSecond = 0;
    private float thresholdSecond = 3.0F;

    /**
     * Both reading fields are reassigned on every tick; only the last* fields carry state from one
     * tick to the next.
     */
    private BatteryInfo currentBatteryInfoFirst;// current battery info
    private BatteryInfo currentBatteryInfoSecond;
    private BatteryInfo lastBatteryInfoFirst;// Last battery info
    private BatteryInfo lastBatteryInfoSecond;
    // Message 6 drives the first monitor, message 9 the second
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 6) {
                currentBatteryInfoFirst = MyApp.getBatteryInfo();
                // The previous minus the current level, so a fall from 80 to 76 gives a drop of 4.
                levelDropFirst = lastBatteryInfoFirst.getLevel() - currentBatteryInfoFirst.getLevel();
                lastBatteryInfoFirst = currentBatteryInfoFirst;

                // The config value is in seconds, so 300 becomes 300000 ms for the next delay.
                checkIntervalFirst = AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush6TriggerTime() * 1000L;
                // The tick reschedules itself, so the chain runs for as long as the handler's
                // looper does.
                handler.sendEmptyMessageDelayed(6, checkIntervalFirst);
            } else if (msg.what == 9) {
                currentBatteryInfoSecond = MyApp.getBatteryInfo();
                levelDropSecond = lastBatteryInfoSecond.getLevel() - currentBatteryInfoSecond.getLevel();
                lastBatteryInfoSecond = currentBatteryInfoSecond;

                checkIntervalSecond = AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush9TriggerTime() * 1000L;
                handler.sendEmptyMessageDelayed(9, checkIntervalSecond);
            }
        }
    };

    public BatteryMonitor() {
//        First monitor
        Message msgFirst = new Message();
        msgFirst.what = 6;
        handler.sendMessageDelayed(msgFirst, checkIntervalFirst);
        // Baseline that the first message-6 tick subtracts the new level from.
        lastBatteryInfoFirst = MyApp.getBatteryInfo();

//        Second monitor
        Message msg = new Message();
        msg.what = 9;
        handler.sendMessageDelayed(msg, checkIntervalSecond);
        lastBatteryInfoSecond = MyApp.getBatteryInfo();
    }

    public boolean isThresholdReached(int id) {
        if (id == 6) {
            thresholdFirst = AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush6TriggerLevel();
            // Returns true when the drop is at least the threshold: a drop of 4 against a level of
            // 3 gives true, and a drop of 2 gives false.
            return levelDropFirst < thresholdFirst ? false : true;
        } else if (id == 9) {
            // The trigger level is read from the config on every call, so config changes apply
            // without rebuilding the monitor.
            thresholdSecond = AppConfigManager.getConfig(MyApp.getAppContext()).getPushConfig().getPush9TriggerLevel();
            return levelDropSecond < thresholdSecond ? false : true;
        } else {
            return false;
        }

    }
}
