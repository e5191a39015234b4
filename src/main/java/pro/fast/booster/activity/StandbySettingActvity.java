/*
 * Settings screen with one checkbox that mirrors DefenderSdk's enabled state. onCreate loads the
 * current state into the box, and each click writes the new checked value back. The toolbar back
 * arrow closes the screen. Layout, title and icon come from the hooks that SupoBaseActivity
 * requires.
 */
package pro.fast.booster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.defender.DefenderSdk;

import mobi.fast.booster.R;

public class StandbySettingActvity extends SupoBaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBackNavigation();

		boolean enabled = DefenderSdk.isEnabled();
		getStandbyCheckBox().setChecked(enabled);

		getStandbyCheckBox().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// By the time a click listener runs, CheckBox has already toggled itself, so
				// isChecked is the new value.
				boolean checked = getStandbyCheckBox().isChecked();
				DefenderSdk.setEnabledState(checked);
			}
		});
	}

	private void initBackNavigation() {
		this.setNavigationClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				StandbySettingActvity.this.finish();
			}
		});
	}

	@Override
	protected int getNavigationIconRes() {
		return R.mipmap.icon_back;
	}

	@Override
	protected int getTitleRes() {
		return R.string.navigation_defender;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_standby_setting;
	}

	/**
	 * Left empty, because the checkbox is given its own anonymous listener instead.
	 */
	@Override
	public void onClick(View v) {
	}

	private CheckBox getStandbyCheckBox() {
		return (CheckBox) findViewById(R.id.checkbox_standby);
	}

}
