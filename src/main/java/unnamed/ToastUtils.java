/*
 * Shows short or long toasts from text or a string resource, and does nothing when the context is
 * null.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, CharSequence charSequence) {
        if (context != null) {
            // The application context is used so the toast keeps no reference to a possibly
            // short-lived Activity.
            Toast.makeText(context.getApplicationContext(), charSequence, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLongToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG).show();
        }
    }
}
