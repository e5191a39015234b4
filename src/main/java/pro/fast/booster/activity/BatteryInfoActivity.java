package pro.fast.booster.activity;

import android.os.Bundle;
import android.view.View;

import mobi.fast.booster.R;

/**
 * Static battery info screen. The layout holds all content, and only the back navigation is wired
 * here.
 */
public class BatteryInfoActivity extends SupoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setupBackButton();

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
