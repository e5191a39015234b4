package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mobi.fast.booster.R;
import pro.bravinix.activity.BraviNixActivity;
import pro.fast.booster.activity.BatteryInfoActivity;
import pro.fast.booster.activity.BatteryInfoSettingActvity;
import pro.fast.booster.activity.FeedBackActivity;
import pro.fast.booster.activity.SettingActivity;
import pro.fast.booster.activity.StandbySettingActvity;
import pro.fast.booster.mode.activity.PowerSaveModeActivity;
import pro.fast.booster.mode.activity.PowerSaveModeDescActivity;

/**
 * The home drawer's rows: the screens that only the drawer opens (the power-saving modes and what
 * they are, battery info, settings, feedback, the CPU cooler, the charging-screen and standby-guard
 * settings). A tap opens the row's screen.
 */
public class NavigationAdapter extends BaseAdapter {

    /** The launch source of the side bar (LaunchHelper's labels). */
    private static final int SOURCE_SIDE_BAR = 4;

    private static final int[] TITLES = {
            R.string.save_mode_list_title,
            R.string.power_mode_about,
            R.string.battery_info_title,
            R.string.navigation_setting,
            R.string.feedback_title,
            R.string.navigation_res_cpu_cooler,
            R.string.navigation_battery_info,
            R.string.navigation_defender,
    };
    private static final Class<?>[] SCREENS = {
            PowerSaveModeActivity.class,
            PowerSaveModeDescActivity.class,
            BatteryInfoActivity.class,
            SettingActivity.class,
            FeedBackActivity.class,
            BraviNixActivity.class,
            BatteryInfoSettingActvity.class,
            StandbySettingActvity.class,
    };

    private final Activity activity;

    public NavigationAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Object getItem(int position) {
        return SCREENS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_navigation, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_navigation_title)).setText(TITLES[position]);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SCREENS[position] == BraviNixActivity.class) {
                    // The cooler goes through LaunchHelper: its result screen within 5 minutes of a cooling.
                    LaunchHelper.launchBraviNix(activity, SOURCE_SIDE_BAR);
                } else {
                    activity.startActivity(new Intent(activity, SCREENS[position]));
                }
            }
        });
        return convertView;
    }
}
