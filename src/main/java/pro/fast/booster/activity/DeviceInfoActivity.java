package pro.fast.booster.activity;

import android.os.Bundle;
import android.view.View;

import mobi.fast.booster.R;

/**
 * Static screen: title, layout and a back arrow that finishes it. No data is loaded here.
 */
public class DeviceInfoActivity extends SupoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBackButton();
    }

    @Override
    public boolean isToolbarTinted() {
        return true;
    }

    @Override
    protected int getNavigationIconRes() {
        return R.mipmap.icon_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.setting_title_sub_device_info;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_device_info;
    }

    private void initBackButton() {
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
