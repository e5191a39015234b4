package com.google.android.gms.charger.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.charger.ConfigUtil;
import com.google.android.gms.charger.R;
import com.google.android.gms.charger.analytics.Analytics;
import com.google.android.gms.charger.ui.dialog.Dialogs;
import com.google.android.gms.charger.ui.view.CircleProgressBar;
import com.google.android.gms.charger.util.UIUtil;
import com.google.android.gms.common.CommonSdk;
import com.google.android.gms.common.util.bind.BatterySubject;
import com.google.android.gms.common.util.bind.Binder;
import com.google.android.gms.common.util.window.WindowFragment;

/**
 * The charging page: the battery ring and state, the tool button, and below them the news lock
 * screen (LockerNewsFragment) when the user has the locker on, else an ad card.
 */
public class ChargerFragment extends WindowFragment {

    public static Fragment newInstance(Bundle args) {
        ChargerFragment fragment = new ChargerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chargersdk_fragment_charger, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BatterySubject batterySubject = CommonSdk.getBatterySubject(view.getContext());
        Binder.bind((CircleProgressBar) view.findViewById(R.id.chargersdk_progress_battery), batterySubject,
                new Binder.ViewBinder<CircleProgressBar, BatterySubject.BatteryInfo>() {
                    @Override
                    public void bindView(CircleProgressBar bar, BatterySubject.BatteryInfo info) {
                        UIUtil.updateProgress(bar, info.getPercentage(), 20, Color.GREEN, Color.RED);
                    }
                });
        Binder.bind((TextView) view.findViewById(R.id.chargersdk_txt_charging_percent), batterySubject,
                new UIUtil.BatteryPercentageTextViewViewBinder<TextView>("%d%%"));
        Binder.bind((TextView) view.findViewById(R.id.chargersdk_txt_charging_state), batterySubject,
                new Binder.ViewBinder<TextView, BatterySubject.BatteryInfo>() {
                    @Override
                    public void bindView(TextView text, BatterySubject.BatteryInfo info) {
                        text.setText(info.isFullCharging() ? R.string.chargersdk_charged : R.string.chargersdk_charging);
                    }
                });
        view.findViewById(R.id.chargersdk_btn_tool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.reportLockerBtnToolClicked(ConfigUtil.getChance(getArguments()), false, ConfigUtil.getConfigInfo(getArguments()));
                Dialogs.showDialogFragment(ChargerFragment.this, LockerToolDialogFragment.class,
                        LockerToolWindowDialogFragment.class, "Tool", null);
            }
        });
        if (savedInstanceState == null) {
            Fragment content = ConfigUtil.Locker.isEnabled(ConfigUtil.getConfig(getArguments()))
                    ? LockerNewsFragment.newInstance(getArguments()) : NewsAdFragment.newInstance(getArguments());
            getChildFragmentManager().beginTransaction().replace(R.id.chargersdk_charger_content, content).commit();
        }
    }
}
