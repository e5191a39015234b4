/*
 * Receives its broadcast and only writes a debug log line; no service or other work is started
 * here.
 */
package pro.fast.booster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.DebugLog2;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog2.logInfo("BootReceiver","BootReceiver : START MonitorService ");
    }

}
