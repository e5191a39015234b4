/*
 * Shows the list of power-save modes under a master on/off checkbox. The checkbox state is loaded
 * from the PowerModeManager singleton and written back to it. While the setting is off, a mask
 * view covers the list; its empty click listener makes it clickable, so it takes the taps before
 * the rows beneath it. After each toggle the adapter is told its data changed, so the rows redraw
 * for the new state.
 */
package pro.fast.booster.mode.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import mobi.fast.booster.R;

import pro.fast.booster.activity.SupoBaseTitleCenterActivity;

import unnamed.DividerItemDecoration;
import unnamed.EventTracker2;
import unnamed.PowerModeManager;
import unnamed.PowerSaveModeAdapter;

public class PowerSaveModeActivity extends SupoBaseTitleCenterActivity {

	private RecyclerView recyclerView;

	private PowerSaveModeAdapter adapter;

	private CheckBox toggleCheckBox;

	private View maskView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before initAdapter, which sets the adapter on the RecyclerView found here.
		initViews();

		initAdapter();

		setNavigationClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Logs a show event every time the screen is created, including on recreation.
		EventTracker2.trackEvent("PowerSaveModelShow",null,null);
	}

	private void resolveTitleText() {
	}

	@Override
	protected int shouldTintStatusBar() {
		return R.string.string_null;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_power_save_mode;
	}

	@Override
	protected int getTitleStringRes() {
		return R.string.save_mode_list_title;
	}

	@Override
	protected String getTitleText() {
		return "";
	}

	private void initViews() {
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false));
		// 添加分隔线
		recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

		maskView = findViewById(R.id.mask_view);
		// The empty listener is enough to make the mask take touches rather than let them through.
		maskView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

		toggleCheckBox = (CheckBox) findViewById(R.id.setting_checkbox_toggle);
		toggleCheckBox.setChecked(PowerModeManager.getInstance().isModeSettingEnabled());
		// The mask is visible exactly when the mode setting is disabled, which matches the
		// checkbox state set just above.
		maskView.setVisibility(PowerModeManager.getInstance().isModeSettingEnabled() ? View.INVISIBLE : View.VISIBLE);
		toggleCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// CheckBox toggles itself before it calls the click listener, so this is already
				// the new state.
				boolean isChecked = toggleCheckBox.isChecked();
				// Reports the new state as the string "true" or "false".
				EventTracker2.trackEventOncePerDay("PowerSaveModelStatus",""+isChecked,null);
				if (isChecked) {
					PowerModeManager.getInstance().setModeSettingEnabled(true);
					maskView.setVisibility(View.INVISIBLE);
					resolveTitleText();
				} else {
					PowerModeManager.getInstance().setModeSettingEnabled(false);
					maskView.setVisibility(View.VISIBLE);
				}
				// Rows are redrawn in both branches so they reflect the new enabled state.
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void initAdapter() {
		adapter = new PowerSaveModeAdapter(this);
		recyclerView.setAdapter(adapter);
	}
}
