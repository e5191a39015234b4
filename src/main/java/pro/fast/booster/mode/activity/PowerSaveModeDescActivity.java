/*
 * Shows a static description page for power-save mode. Its layout, app-name title and back icon
 * come from the base class hooks overridden here, and tapping the back icon only closes the
 * screen.
 */
package pro.fast.booster.mode.activity;

import android.os.Bundle;
import android.view.View;

import mobi.fast.booster.R;

import pro.fast.booster.activity.SupoBaseActivity;

/**
 * The title comes from the common library's app_name resource, not from this module's strings.
 */
public class PowerSaveModeDescActivity extends SupoBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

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
		return pro.commonlib.R.string.app_name;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_power_save_mode_desc;
	}
}
