/*
 * Battery indicator view that inflates its own layout and shows a percentage label beside one of
 * five battery icons chosen by setLevel.
 */
package pro.fast.booster.fragment.mainhead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.fast.booster.R;

public class BatteryView extends RelativeLayout {

    private ImageView icon;
    private TextView levelText;

    public BatteryView(Context context) {
        super(context);
        init();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_fragment_main_battery, this);
        icon = (ImageView) findViewById(R.id.main_fragment_battery_imageview);
        levelText= (TextView) findViewById(R.id.main_fragment_battery_textview);
    }

    /**
     * @param level percent 0-100
     */
    public void setLevel(int level) {
        // Out-of-range levels are ignored, leaving the previous text and icon.
        if (level < 0 || level > 100) {
            return;
        }
        // The label is the plain number plus a percent sign.
        String levelString = String.valueOf(level) + "%";
        levelText.setText(levelString);
        // The icon bucket is level / 20 by integer division: 0-19 gives battery_1, 20-39
        // battery_2, and so on up to 80-99 battery_5; 100 / 20 = 5 shares that icon. Example: 57
        // shows "57%", and 57 / 20 = 2 selects battery_3.
        switch (level / 20) {
            case 0:
                icon.setImageResource(R.mipmap.battery_1);
                break;
            case 1:
                icon.setImageResource(R.mipmap.battery_2);

                break;
            case 2:
                icon.setImageResource(R.mipmap.battery_3);

                break;
            case 3:
                icon.setImageResource(R.mipmap.battery_4);

                break;
            case 4:
            case 5:
                icon.setImageResource(R.mipmap.battery_5);
                break;
        }
    }
}
