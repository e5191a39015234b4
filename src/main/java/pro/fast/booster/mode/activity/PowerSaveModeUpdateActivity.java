/*
 * Displays the settings of one power mode, passed in the launching Intent under "bean" as a
 * serialized PowerModeConfig. onCreate reads the bean and closes the screen if it is missing;
 * otherwise it fills each value TextView and sets the header title to the mode's name. A row
 * missing from the layout gives a null lookup, which is skipped. The vibrator and Wi-Fi states map
 * 0, 1 and 2 to off, on and no-change text, while the boolean settings map to on/off strings.
 */
package pro.fast.booster.mode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mobi.fast.booster.R;

import pro.fast.booster.activity.SupoBaseTitleCenterActivity;

import unnamed.PowerModeConfig;

public class PowerSaveModeUpdateActivity extends SupoBaseTitleCenterActivity {

	/**
	 * Set only by readIntentBean; null means the activity is already finishing and the views must
	 * not be filled.
	 */
	private PowerModeConfig modeBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setNavigationClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// finish() inside readIntentBean does not stop onCreate, so the null check below is what
		// keeps resolveTitleText from running without a bean.
		readIntentBean(getIntent());

		if(modeBean != null) {
			resolveTitleText();
		}
	}

	private void readIntentBean(Intent intent) {
		modeBean = (PowerModeConfig) intent.getSerializableExtra("bean");
		if(modeBean == null) {
			finish();
		}
	}

	private void resolveTitleText() {

		TextView autoCleanView = (TextView) findViewById(R.id.autoclean_value_detail);
		TextView screenLightView = (TextView) findViewById(R.id.screen_light_value);
		TextView screenTimeoutView = (TextView) findViewById(R.id.screen_timeout_value);
		TextView wifiSettingView = (TextView) findViewById(R.id.wifi_setting_value);
		TextView bluetoothView = (TextView) findViewById(R.id.bluetooth_value);
		TextView automaticSyncView = (TextView) findViewById(R.id.automatic_sync_value);
		TextView silentView = (TextView) findViewById(R.id.silent_value);
		TextView vibratorView = (TextView) findViewById(R.id.vibrator_value);
		TextView feedbackDetailView = (TextView) findViewById(R.id.feedback_detail_value);
		TextView feedbackSoundDetailView = (TextView) findViewById(R.id.feedbacksound_detail_value);

		if(autoCleanView != null) {
			autoCleanView.setText(getAutoCleanText());
		}

		if(screenLightView != null) {
			screenLightView.setText(getScreenLightText());
		}

		if(screenTimeoutView != null) {
			screenTimeoutView.setText(getScreenTimeoutText());
		}

		if(wifiSettingView != null) {
			wifiSettingView.setText(getWifiSettingText());
		}

		if(bluetoothView != null) {
			// Bluetooth, silent and the two feedback rows use "turn on/off" wording, while auto
			// sync uses the plain "on/off" strings.
			bluetoothView.setText(modeBean.isBluetoothOn() ? getApplicationContext().getText(R.string.mode_item_turn_on) : getApplicationContext().getText(R.string.mode_item_turn_off));
		}

		if(automaticSyncView != null) {
			automaticSyncView.setText(modeBean.isAutoSyncOn() ? getApplicationContext().getText(R.string.mode_item_on) : getApplicationContext().getText(R.string.mode_item_off));
		}

		if(silentView != null) {
			silentView.setText(modeBean.isSilentOn() ? getApplicationContext().getText(R.string.mode_item_turn_on) : getApplicationContext().getText(R.string.mode_item_turn_off));
		}

		if(vibratorView != null) {
			vibratorView.setText(getVibratorText());
		}

		if(feedbackDetailView != null) {
			feedbackDetailView.setText(modeBean.isFeedbackOn() ? getApplicationContext().getText(R.string.mode_item_turn_on) : getApplicationContext().getText(R.string.mode_item_turn_off));
		}

		if(feedbackSoundDetailView != null) {
			feedbackSoundDetailView.setText(modeBean.isFeedbackSoundOn() ? getApplicationContext().getText(R.string.mode_item_turn_on) : getApplicationContext().getText(R.string.mode_item_turn_off));
		}

		// The mode's own name replaces the header title.
		getTitleView().setText(modeBean.getName());
	}

	private CharSequence getVibratorText() {
		String text = "";
		if(modeBean == null) {
			text = getApplicationContext().getString(R.string.mode_item_no_change);
		} else {
			// Any value outside 0 to 2 matches no case and leaves the text empty.
			switch (modeBean.getVibratorState()) {
				case 0:
					text = getApplicationContext().getString(R.string.mode_item_turn_off);
					break;
				case 1:
					text = getApplicationContext().getString(R.string.mode_item_turn_on);
					break;
				case 2:
					text = getApplicationContext().getString(R.string.mode_item_no_change);
					break;
			}
		}
		return text;
	}

	private CharSequence getScreenTimeoutText() {
		// Example: a delay of 30 shows as "30s".
		return modeBean == null ? "" : modeBean.getDelaySeconds() + "s";
	}

	private CharSequence getScreenLightText() {
		String text = "";
		if(modeBean == null) {
			return text;
		}
		int value = modeBean.getBrightness();
		try {
			// Example: brightness 60 becomes "60%" inside the format string. If formatting throws,
			// the trace is printed and empty text is shown.
			text = String.format(getApplicationContext().getString(R.string.mode_item_screen_light), value + "%");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	private CharSequence getAutoCleanText() {
		String text;
		if(modeBean == null) {
			text = getApplicationContext().getString(R.string.mode_item_never);
		} else  {
			int autoCleanMinutes = modeBean.getAutoCleanMinutes();
			// -1 means the mode never auto-cleans.
			if(autoCleanMinutes == -1) {
				text = getApplicationContext().getString(R.string.mode_item_never);
			} else {
				// Integer division: 90 minutes gives 1 hour and the singular string, while 30
				// minutes gives 0 and the _multi string, as does any count other than 1.
				int hours = autoCleanMinutes / 60;
				if(hours != 1) {
					text = String.format(getApplicationContext().getString(R.string.mode_item_auto_clean_multi), String.valueOf(hours));
				} else {
					text = String.format(getApplicationContext().getString(R.string.mode_item_auto_clean), String.valueOf(hours));
				}
			}
		}
		return text;
	}

	private CharSequence getWifiSettingText() {
		String text = "";
		if(modeBean == null) {
			text = getApplicationContext().getString(R.string.mode_item_no_change);
		} else {
			// Same 0/1/2 mapping as the vibrator; other values leave the text empty.
			switch (modeBean.getWifiState()) {
				case 0:
					text = getApplicationContext().getString(R.string.mode_item_turn_off);
					break;
				case 1:
					text = getApplicationContext().getString(R.string.mode_item_turn_on);
					break;
				case 2:
					text = getApplicationContext().getString(R.string.mode_item_no_change);
					break;
			}
		}
		return text;
	}

	@Override
	protected int shouldTintStatusBar() {
		return R.string.string_null;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_power_save_mode_update;
	}

	@Override
	protected int getTitleStringRes() {
		return -1;
	}

	@Override
	protected String getTitleText() {
		return "";
	}

}
