/*
 * Shows the power-consumption details of one app passed in the intent, with buttons to uninstall
 * it or open its details, a warning card for flagged apps, and a sliding ad. onCreate reads the
 * app info, binds views and starts the ad load. onResume refreshes the texts from the app info and
 * the app-wide battery readings. While the screen is started, it listens on EventBus for package
 * changes and closes itself when an event names its package. A missing "appinfo" extra leaves
 * appInfo null, and every view update, click and event then does nothing.
 */
package pro.fast.booster.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.mobi.inner.slide.widget.SlideAdLayout;

import java.lang.ref.WeakReference;
import java.util.IllegalFormatConversionException;

import mobi.melvono.adlibrary.internal.ad.AdError;
import mobi.melvono.adlibrary.internal.ad.IAd;
import mobi.melvono.adlibrary.internal.ad.OnAdClickListener;
import mobi.melvono.adlibrary.internal.ad.OnAdLoadListener;
import mobi.melvono.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.fast.booster.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pro.fast.booster.MyApp;
import pro.fast.booster.data.AppPowerConsInfoParcelable;

import unnamed.AdLoader;
import unnamed.AppLauncher;
import unnamed.AppListUtil;
import unnamed.LocaleUtil;
import unnamed.DebugLog2;
import unnamed.EventTracker2;
import unnamed.Events;
import unnamed.TimeFormatter;

public class AppConsDetailActivity extends SupoBaseActivity implements View.OnClickListener {

    private AppPowerConsInfoParcelable appInfo;
    private ImageView iconView;
    private TextView middleView;
    private TextView appNameView;
    private TextView consumedView;
    private TextView uninstallButton;
    private TextView checkButton;
    private CardView warningCard;
    private TextView runtimeView;
    private View symbolView;

    private SlideAdLayout adLayout;
    /**
     * Set by AdLoadHandler.onLoad. It stays null until then, or if loading fails, and is released
     * and cleared in onDestroy.
     */
    private IAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: appInfo and the views must both exist before hideUninstallViews reads
        // them.
        readIntentData();

        findViews();
        setupToolbar();

        hideUninstallViews();

        loadAd();

        EventTracker2.trackEvent("AppConsumeDetailShowCount", null, null);
    }

    private void loadAd() {
        EventTracker2.trackEvent("RankDetailADTryToShow", null, null);
        // The listener holds only a weak reference, so a slow ad load does not keep a finished
        // activity from being collected; onLoad then finds null and skips storing the ad.
        WeakReference<AppConsDetailActivity> wrActivity = new WeakReference<>(this);
        AdLoader.load(this.adLayout, "YOUR_AD_SLOT_ID", new AdLoadHandler(wrActivity));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so package-change events that arrive while
        // the screen is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void hideUninstallViews() {
        if (appInfo != null) {
            // When AppListUtil.isListed reports the package, both the uninstall button and
            // symbolView are hidden; otherwise they keep their layout visibility.
            if (AppListUtil.isListed(this, appInfo.getPackageName())) {
                symbolView.setVisibility(View.GONE);
                uninstallButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getNavigationIconRes() {
        return R.mipmap.icon_back;
    }

    @Override
    protected int getTitleRes() {
        return R.string.label_appcons_detail_activity;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_cons_detail;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the figures are recalculated each time the screen returns to
        // the foreground, including after the uninstall or details screens opened from here.
        updateViews();
    }

    @SuppressLint("StringFormatMatches")
    private void updateViews() {
        if (appInfo != null) {
            iconView.setImageDrawable(appInfo.loadIcon2(this));
            // Listeners are attached only when appInfo exists; setting them again on each resume
            // just replaces the same listener.
            uninstallButton.setOnClickListener(this);
            checkButton.setOnClickListener(this);
            // The name line shows the package name, not an app label.
            appNameView.setText(appInfo.getPackageName());

            // Difference between the app-wide initial and current power readings, raised to at
            // least 100 so small or negative differences share one base. Example: 100 - 70 = 30
            // becomes 100.
            double batteryTotal = Double.valueOf(MyApp.getInstance().getInitialPower() - MyApp.getInstance().getCurrentPower());
            if(batteryTotal < 100){
                batteryTotal = 100;
            }
            // The app's share of that total, as plain double text cut to at most five characters
            // (truncated, not rounded). Example: total 150 and percent 0.123 give about 18.45,
            // shown as "18.45" followed by the consumption unit.
            String usedBattery = batteryTotal * appInfo.getPercent() + "";
            int usedbatt = usedBattery.length() > 5? 5:usedBattery.length();
            usedBattery = usedBattery.substring(0, usedbatt);
            String usedBatteryView = usedBattery + getString(R.string.item_adpter_tips_consumption_unit);
            // The formatted runtime prefix takes the consumption text as its argument, and the
            // formatted usage duration is appended after it.
            String runtime = String.format(getString(R.string.supo_item_adpter_tips_runtime), usedBatteryView);
            runtime += TimeFormatter.formatDuration(AppConsDetailActivity.this, appInfo.getUsageTime());
            runtimeView.setText(runtime);
            // A count of exactly 2 shows the warning card with the percent as a whole number, e.g.
            // 0.123 gives "12%"; any other count hides the card.
            if (appInfo.getCount() == 2) {
                try{
                    consumedView.setText(getString(R.string.cons_detail_number_power_consumed, (int) (100.0 * appInfo.getPercent()) + "%"));
                }catch (IllegalFormatConversionException e) {
                    e.printStackTrace();
                }
                warningCard.setVisibility(View.VISIBLE);
                EventTracker2.trackEvent("AppConsumeDetailWarningShow", null, null);
            } else {
                warningCard.setVisibility(View.GONE);
            }

        }
    }

    private void readIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The bundle needs the parcelable's class loader to recreate it; "appinfo" is the key
            // AppConsListActivity writes.
            extras.setClassLoader(AppPowerConsInfoParcelable.class.getClassLoader());
            appInfo = extras.getParcelable("appinfo");
        }
    }

    private void findViews() {
        iconView = (ImageView) findViewById(R.id.im_icon);

        runtimeView = (TextView) findViewById(R.id.tv_cons_detail_top);
        // In right-to-left locales the top text is sized to its content instead of its layout
        // width, and requestLayout applies the new width.
        if(LocaleUtil.isRtl(this)){
            runtimeView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            runtimeView.requestLayout();
        }
        middleView = (TextView) findViewById(R.id.tv_cons_detail_middle);
        appNameView = (TextView) findViewById(R.id.tv_app_name);
        consumedView = (TextView) findViewById(R.id.cons_detail_consumed);
        uninstallButton = (TextView) findViewById(R.id.cons_detail_activity_uninstall_button);
        checkButton = (TextView) findViewById(R.id.cons_detail_activity_check_button);
        warningCard = (CardView) findViewById(R.id.layout_card);
        symbolView = findViewById(R.id.view_symbol);

        adLayout = (SlideAdLayout) findViewById(R.id.sl_slide);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Delivered on the main thread, so finishing from here is allowed. The package is read from
     * after the first colon: "x:com.example.app" compares "com.example.app".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Events.PackageChangedEvent event) {
        DebugLog2.logWithCaller("卸载了" + event.packageName + "====");
        if (appInfo == null)
            return;
        DebugLog2.logWithCaller("当前卸载的包名==" + appInfo.getPackageName());
        if (event.packageName.split(":")[1].equals(appInfo.getPackageName())) {
            // Also finishes any activity this one started with request code 1024, then closes
            // itself.
            finishActivity(1024);
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        if (appInfo == null)
            return;

        switch (v.getId()) {
            case R.id.cons_detail_activity_uninstall_button:
                AppLauncher.uninstall(appInfo.getPackageName());
                EventTracker2.trackEvent("AppConsumeDetailUninstallClick", null, null);
                break;
            case R.id.cons_detail_activity_check_button:
                AppLauncher.openAppDetails(appInfo.getPackageName());
                EventTracker2.trackEvent("AppConsumeDetailCheckClick", null, null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the loaded ad against the same layout it was loaded into and drops the
        // reference.
        if(ad != null) {
            ad.release(adLayout);
            ad = null;
        }

        super.onDestroy();
    }

    /**
     * Static, so it holds no hidden reference to the activity and reaches it only through the weak
     * reference.
     */
    static class AdLoadHandler implements OnAdLoadListener {

        private final WeakReference<AppConsDetailActivity> activityRef;

        AdLoadHandler(WeakReference<AppConsDetailActivity> wrActivity) {
            this.activityRef = wrActivity;
        }

        /**
         * The show event is tracked even if the activity has already been collected. Only a live
         * activity gets the ad stored, so onDestroy can release it, and gets a click tracker
         * attached.
         */
        @Override
        public void onLoad(IAd ad) {
            EventTracker2.trackEvent("RankDetailADShow", null, null);
            final AppConsDetailActivity activity = this.activityRef.get();
            if(activity != null) {
                activity.ad = ad;
                ad.setOnAdClickListener(new OnAdClickListener() {
                    @Override
                    public void onAdClicked() {
                        EventTracker2.trackEvent("RankDetailADClick", null, null);
                    }
                });
            }
        }

        @Override
        public void onLoadInterstitialAd(WrapInterstitialAd interstitialAd) {
        }

        @Override
        public void onLoadFailed(AdError error) {
        }
    }
}
