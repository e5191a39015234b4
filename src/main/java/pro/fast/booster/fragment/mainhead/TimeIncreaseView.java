package pro.fast.booster.fragment.mainhead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import pro.fast.booster.MyApp;
import pro.fast.booster.data.BatteryInfo;

/**
 * The usable time the check can add, "+Xh Ymin", from the current battery reading
 * (BatteryInfo.getRemainingTimeParts); empty while there is no reading.
 */
public class TimeIncreaseView extends TextView {

    public TimeIncreaseView(Context context) {
        super(context);
    }

    public TimeIncreaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BatteryInfo info = MyApp.getBatteryInfo();
        if (info != null) {
            List<Integer> parts = info.getRemainingTimeParts();
            setText(String.format(Locale.ENGLISH, "+%dh %dmin", parts.get(0), parts.get(1)));
        }
    }
}
