/*
 * Shows when the battery was last fully charged and how long ago that was, both derived from the
 * "last_total_charge_date" preference. The card is hidden at view creation when neither value can
 * be shown, and shown again when a local charge broadcast arrives and there is data. The broadcast
 * and EventBus listeners are registered in onStart and removed in onStop, so updates arrive only
 * while the fragment is started. Both display methods write into views bound in createView and
 * must not run before it.
 */
package pro.fast.booster.fragment.card;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mobi.fast.booster.R;

import pro.fast.booster.MyApp;

import unnamed.BaseCardFragment;
import unnamed.Events;
import unnamed.PrefsUtil;
import unnamed.TimeFormatUtil;

public class CardBatteryChargeFragment extends BaseCardFragment {

    private TextView lastChargeInfoText;
    private TextView usageHourText;
    private TextView usageMinuteText;
    private TextView hourLabel;
    private TextView minuteLabel;
    /**
     * BatteryChargeManager's plug, unplug and level broadcasts: each one shows the card again once
     * there is a last charge to show.
     */
    private final BroadcastReceiver chargeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both values are refreshed on every broadcast. This path can only show the card,
            // never hide it.
            if (showLastChargeDate() | showUsageTime()) {
                setCardVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // | does not short-circuit, so both the date and the usage fields are filled in here.
        if(!(showLastChargeDate() | showUsageTime())){
            setCardVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter("charge_fragment_power_connected");
        filter.addAction("charge_fragment_power_disconnected");
        filter.addAction("charge_fragment_all_progress_update");
        LocalBroadcastManager.getInstance(MyApp.getAppContext()).registerReceiver(chargeReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(MyApp.getAppContext()).unregisterReceiver(chargeReceiver);
    }

    protected void bindViews(View view) {
        lastChargeInfoText = view.findViewById(R.id.tv_last_charge_info);
        usageHourText = view.findViewById(R.id.tv_usage_time_h);
        usageMinuteText = view.findViewById(R.id.tv_usage_time_m);
        hourLabel = view.findViewById(R.id.tv_h);
        minuteLabel = view.findViewById(R.id.tv_m);
    }

    private boolean showLastChargeDate() {
        boolean hasData = false;
        // Zero, the default, means no charge has been recorded yet; the method then returns false
        // without touching the text.
        long lastChargingDate = PrefsUtil.getLong(MyApp.getAppContext(), "last_total_charge_date", 0L);
        if (lastChargingDate != 0) {
            String[] dateArray = TimeFormatUtil.formatDate(lastChargingDate).split("-");
            // Needs exactly four dash-separated parts p0-p1-p2-p3, which become "p0/p1 p2:p3". Any
            // other shape leaves the label unchanged and returns false.
            if (dateArray.length == 4) {
                String labelText = "" + dateArray[0] + "/" + dateArray[1] + " " + dateArray[2] + ":" + dateArray[3];
                lastChargeInfoText.setText(labelText);
                hasData = true;
            }
        }
        return hasData;
    }

    private boolean showUsageTime() {
        boolean hasData = false;
        long lastChargingDate = PrefsUtil.getLong(MyApp.getAppContext(), "last_total_charge_date", 0L);
        if (lastChargingDate != 0) {
            // The elapsed time from the stored date to now must split into exactly two parts,
            // shown as hours and then minutes: "5-30" becomes 5 h and 30 m.
            String[] timeArray = TimeFormatUtil.formatDuration(lastChargingDate,
                    System.currentTimeMillis()).split("-");
            if (timeArray.length == 2) {
                usageHourText.setText(timeArray[0]);
                hourLabel.setText("h");
                usageMinuteText.setText(timeArray[1]);
                minuteLabel.setText("m");
                hasData = true;
            }
        }
        return hasData;
    }

    /**
     * Each event refreshes only one of the two fields and leaves visibility alone. With EventBus's
     * default thread mode, the handler runs on the posting thread, so the event must be posted
     * from the main thread because the handler writes to a view.
     */
    @Subscribe
    public void onEventMainThread(Events.LastChargeDateEvent event) {
        showLastChargeDate();
    }

    @Subscribe
    public void onEventMainThread(Events.ClearEvent event) {
        showUsageTime();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.card_fragment_battery_charge, container, false);
        bindViews(view);
        return view;
    }
}
