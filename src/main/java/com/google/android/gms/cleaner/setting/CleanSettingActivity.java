package com.google.android.gms.cleaner.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cleaner.Cleaner;
import com.google.android.gms.cleaner.CleanerSdk;
import com.google.android.gms.cleaner.ConfigUtil;

import mobi.fast.booster.R;

/**
 * The cleaner's settings: the auto-clean switch and the memory threshold (10..90 %) from which
 * auto clean runs.
 */
public class CleanSettingActivity extends AppCompatActivity {
    static final int MIN_THRESHOLD = 10;
    static final int MAX_THRESHOLD = 90;

    private CompoundButton autoCleanSwitch;
    private SeekBar thresholdBar;
    private TextView thresholdText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cleanersdk_activity_setting);
        autoCleanSwitch = (CompoundButton) findViewById(R.id.cleanersdk_switch_auto_clean);
        thresholdBar = (SeekBar) findViewById(R.id.cleanersdk_seek_threshold);
        thresholdText = (TextView) findViewById(R.id.cleanersdk_txt_threshold);

        boolean autoClean = ConfigUtil.isAutoRunEnabled(Cleaner.getConfig());
        autoCleanSwitch.setChecked(autoClean);
        thresholdBar.setEnabled(autoClean);
        autoCleanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                CleanerSdk.setAutoClean(checked);
                thresholdBar.setEnabled(checked);
            }
        });

        thresholdBar.setMax(MAX_THRESHOLD - MIN_THRESHOLD);
        int threshold = CleanerSdk.getThreshold();
        thresholdBar.setProgress(threshold - MIN_THRESHOLD);
        showThreshold(threshold);
        thresholdBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showThreshold(progress + MIN_THRESHOLD);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                CleanerSdk.setThreshold(seekBar.getProgress() + MIN_THRESHOLD);
            }
        });
    }

    private void showThreshold(int threshold) {
        thresholdText.setText(getString(R.string.cleanersdk_threshold_value, threshold));
    }
}
