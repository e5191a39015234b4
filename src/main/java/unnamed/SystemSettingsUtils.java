/*
 * Reads and writes the system screen-off timeout and reads the current ringer mode through
 * Android's settings provider and AudioManager.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

public class SystemSettingsUtils {

    public static void setScreenOffTimeout(Context context, int timeout) {
        Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", timeout);
    }

    public static int getScreenOffTimeout(Context context) {
        // Yields 0 when the setting is absent; the stored value is in milliseconds.
        return Settings.System.getInt(context.getContentResolver(), "screen_off_timeout", 0);
    }

    public static int getRingerMode2(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode();
    }
}
