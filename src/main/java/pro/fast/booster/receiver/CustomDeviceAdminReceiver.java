/*
 * Reacts to this app's device admin being enabled or disabled. On enable it may send the user back
 * to MainActivity, always shows a toast built from a custom layout, and records a success event
 * whose name ends with the static source tag. Disabling records a close event, and the password
 * callbacks do nothing.
 */
package pro.fast.booster.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import mobi.fast.booster.R;

import pro.fast.booster.activity.MainActivity;

import unnamed.EventTracker2;
import unnamed.PrefsUtil;

public class CustomDeviceAdminReceiver extends DeviceAdminReceiver {
  /**
   * Suffix for the enable event name; "OTHER" means no specific source. Being static, it lasts
   * only as long as the process.
   */
  public static String source="OTHER";
    @Override
    public void onEnabled(Context context, Intent intent) {
		  /**
       * 在开启设备管理器之后调用onEnabled回调方法
       * 开启完成返回MainActivity
       */
      if (PrefsUtil.getBoolean(context,"open_power_guard_can_to_mainactivity",false)){
          Intent mainIntent = new Intent(context, MainActivity.class);
          // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP with
          // SINGLE_TOP hands the intent to an existing MainActivity instead of creating another.
          mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_NEW_TASK|
                  Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
          // The "from" extra names this receiver as the origin for MainActivity.
          mainIntent.putExtra("from","CustomDeviceAdminReceiver");
          context.startActivity(mainIntent);
      }

      View contentView =
              LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
      Toast mToast = new Toast(context);
      mToast.setDuration(Toast.LENGTH_LONG);
      mToast.setView(contentView);
      mToast.show();

      // Both branches track the same name, but only the first resets source. With source "Home",
      // this enable reports BatteryDefenderOpenSucceedHome and the next one reports
      // BatteryDefenderOpenSucceedOTHER.
      if (!source.equals("OTHER")){
          EventTracker2.trackEvent("BatteryDefenderOpenSucceed"+source,null,null);
          source="OTHER";
		    }else {
          EventTracker2.trackEvent("BatteryDefenderOpenSucceed"+source,null,null);
      }
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        EventTracker2.trackEvent("BatteryDefenderClose", null, null);
    }

    @Override
    public void onPasswordChanged(Context context, Intent intent) {
		}

    @Override
    public void onPasswordFailed(Context context, Intent intent) {
		}


    @Override
    public void onPasswordSucceeded(Context context, Intent intent) {
    }


}
