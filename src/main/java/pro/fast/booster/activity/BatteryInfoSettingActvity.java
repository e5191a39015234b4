/*
 * Settings screen with one checkbox for the ChargerSdk charger feature. onCreate shows the current
 * state, tracks it once per day as "on" or "off", and only then starts forwarding toggles. The
 * toolbar's back icon finishes the screen.
 */
package pro.fast.booster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.gms.charger.ChargerSdk;

import mobi.fast.booster.R;

import unnamed.EventTracker2;

/**
 * Toggle backed by ChargerSdk. The checkbox starts from ChargerSdk.isChargerEnabled(), and changes go to
 * ChargerSdk.setChargerEnabled.
 */
public class BatteryInfoSettingActvity extends SupoBaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupBackButton();
        boolean isEnable = ChargerSdk.isChargerEnabled();
        getCheckBox().setChecked(isEnable);
        // Reported at most once per day with the state string, e.g. "on" when the charger is
        // enabled.
        EventTracker2.trackEventOncePerDay("SettingBatteryInfoStatus", toStateString(ChargerSdk.isChargerEnabled()), null);

        // Attached after setChecked, so the initial state does not trigger a ChargerSdk.setChargerEnabled call.
        getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ChargerSdk.setChargerEnabled(isChecked);

            }
        });
    }

    private void setupBackButton() {
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getNavigationIconRes() {
        return R.mipmap.icon_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.navigation_battery_info;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_battery_info_setting;
    }

    /**
     * Looks the checkbox up on each call, so it returns null until a layout containing
     * checkbox_battery_info is set.
     */
    private CheckBox getCheckBox(){
        return (CheckBox) findViewById(R.id.checkbox_battery_info);
    }

    private String toStateString(boolean isEnable){
        return isEnable ? "on" : "off";
    }

    @Override
    public void onClick(View v) {

    }
}
