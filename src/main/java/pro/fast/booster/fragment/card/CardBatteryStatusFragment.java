/*
 * Shows the battery's temperature, voltage and technology from MyApp.getBatteryInfo().
 * updateBatteryInfo reads a fresh BatteryInfo and writes three text views. It runs in
 * onViewCreated and again in every onResume, so the values refresh each time the fragment returns
 * to the foreground. Views are bound in createView, which must run before either call.
 */
package pro.fast.booster.fragment.card;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;
import pro.fast.booster.data.BatteryInfo;

import unnamed.AndroidUtil2;
import unnamed.BaseCardFragment;
import unnamed.DebugLog2;

public class CardBatteryStatusFragment extends BaseCardFragment {

    private TextView temperatureText;
    private TextView voltageText;
    private TextView technologyText;
    private LinearLayout rootLayout;
    private TextView cardTitleText;
    private View dividerLine;
    private ImageView temperatureIcon;
    private TextView temperatureValueText;
    private ImageView voltageIcon;
    private TextView voltageValueText;
    private ImageView technologyIcon;
    private TextView technologyValueText;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Dereferences the result of MyApp.getBatteryInfo() without a check, so that result must be
     * non-null and bindViews must already have run.
     */
    private void updateBatteryInfo() {
        //Get Data
        BatteryInfo batteryInfo = MyApp.getBatteryInfo();

        //Force left-to-right layout for the temperature text
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // setLayoutDirection exists only from API 17 (JELLY_BEAN_MR1), so older devices keep
            // the default direction.
            temperatureText.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        //Update UI
        double temperature = batteryInfo.getTemperature() / 10.0;
        // The raw temperature is divided by 10, so a reading of 315 becomes 31.5 before
        // AndroidUtil2 formats it.
        temperatureText.setText(AndroidUtil2.formatTemperature(temperature));

        double voltage = batteryInfo.getVoltage() / 1000.0;
        // The raw voltage is divided by 1000 and printed with one decimal: 4123 becomes 4.123,
        // shown as "4.1 V". Locale.ENGLISH keeps the decimal separator a dot in every device
        // locale.
        voltageText.setText(String.format(Locale.ENGLISH, "%.1f", voltage) + " V");
        technologyText.setText(batteryInfo.getTechnology());
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_battery_status, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display this runs right after onViewCreated has already called it, so the
        // values are read twice.
        updateBatteryInfo();
        DebugLog2.logInfo("CardBatteryStatusFragment", "onResume has been invoked");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateBatteryInfo();
    }

    protected void bindViews(View view) {
        temperatureText = view.findViewById(R.id.tv_tem);
        voltageText = view.findViewById(R.id.tv_vol);
        technologyText = view.findViewById(R.id.tv_tech);
        rootLayout = view.findViewById(R.id.ll_root);
        cardTitleText = view.findViewById(R.id.tv_card_title);
        dividerLine = view.findViewById(R.id.v_line);
        temperatureIcon = view.findViewById(R.id.iv_icon_temperature);
        temperatureValueText = view.findViewById(R.id.tv_temperature);
        voltageIcon = view.findViewById(R.id.iv_icon_voltage);
        voltageValueText = view.findViewById(R.id.tv_voltage);
        technologyIcon = view.findViewById(R.id.iv_icon_technology);
        technologyValueText = view.findViewById(R.id.tv_technology);
    }
}
