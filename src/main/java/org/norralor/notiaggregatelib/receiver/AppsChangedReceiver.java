/*
 * Reacts to system package broadcasts. The name of an added package goes to PackageFilter. A fully
 * removed package is announced both as a local broadcast and as an EventBus event, so listeners on
 * either channel learn of it.
 */
package org.norralor.notiaggregatelib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.greenrobot.eventbus.EventBus;

import unnamed.Events;
import unnamed.LogSwitch;
import unnamed.PackageFilter;

/**
 * 应用安装后交给PackageFilter处理，应用完全删除后发送本地广播"package_removed"
 */
public class AppsChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = null;
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            String dataString = intent.getDataString();
            // The data string has the form "package:com.example.app", which gives
            // "com.example.app"; without that prefix the name stays null and nothing is handled.
            if (dataString.startsWith("package:")){
                packageName = dataString.substring("package:".length());
            }
            if (packageName == null) {
                return;
            }
            LogSwitch.log("AppsChangedReceiver", "添加了应用==" + packageName);

            PackageFilter.getInstance().handlePackageAdded(context, packageName);
        }
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_FULLY_REMOVED)) {
            String dataString = intent.getDataString();
            if (dataString.startsWith("package:")){
                packageName = dataString.substring("package:".length());
            }
            if (packageName != null) {
                LogSwitch.log("AppsChangedReceiver", "删除了应用==" + packageName);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent().setAction("package_removed").putExtra("packagename", packageName));
                // The event carries the whole data string, prefix included, whereas the local
                // broadcast above carries only the stripped name.
                EventBus.getDefault().post(new Events.PackageChangedEvent(dataString));
            }

        }
    }
}
