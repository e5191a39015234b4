package pro.fast.booster.activity;

import android.os.Bundle;
import android.view.View;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.fragment.mainhead.BatteryView;

/**
 * Battery info screen. The layout holds the content (level, health-check head, battery facts and
 * last charge cards); the level is set on each resume, and the back navigation is wired here.
 */
public class BatteryInfoActivity extends SupoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setupBackButton();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyApp.getBatteryInfo() != null) {
            ((BatteryView) findViewById(R.id.battery_view)).setLevel(MyApp.getBatteryInfo().getPercent());
        }
    }

    @Override
    protected int getNavigationIconRes() {
        return R.mipmap.icon_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.battery_info_title;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_batteryinfo;
    }

    private void setupBackButton() {
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
