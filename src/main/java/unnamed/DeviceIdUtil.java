/*
 * Returns whatever device identifier the telephony service reports; the empty starting value is
 * always overwritten.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceIdUtil {
	public static String getDeviceId2(Context context) {
		String deviceId = "";
		TelephonyManager mTm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = mTm.getDeviceId();
		return deviceId;
	}
}
