package com.google.android.gms.common.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.util.bind.BatterySubject;
import com.google.android.gms.common.util.bind.Binder;
import com.google.android.gms.common.util.bind.SettingsSubject;

import java.util.Locale;

/**
 * Window set-up of the full-screen views, and the binders that show the CommonSdk subjects.
 */
public class UIUtil {

    /**
     * Lays the view out under the status and navigation bars and hides them until swiped in.
     */
    public static void setupDecorView(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Wi-Fi on or off (the Wi-Fi subject). */
    public static class WifiEnabledImageViewBinder<V extends ImageView> implements Binder.ViewBinder<V, Boolean> {
        final int imageOn;
        final int imageOff;

        public WifiEnabledImageViewBinder(int imageOn, int imageOff) {
            this.imageOn = imageOn;
            this.imageOff = imageOff;
        }

        @Override
        public void bindView(V view, Boolean enabled) {
            view.setImageResource(enabled ? imageOn : imageOff);
        }
    }

    /** Airplane mode on or off (the airplane-mode subject) as the view's visibility. */
    public static class AirplaneModeViewVisibilityViewBinder<V extends View> implements Binder.ViewBinder<V, Boolean> {
        final int visibilityOn;
        final int visibilityOff;

        public AirplaneModeViewVisibilityViewBinder(int visibilityOn, int visibilityOff) {
            this.visibilityOn = visibilityOn;
            this.visibilityOff = visibilityOff;
        }

        @Override
        public void bindView(V view, Boolean on) {
            view.setVisibility(on ? visibilityOn : visibilityOff);
        }
    }

    /** The battery percentage as the image's level (0..100, for a level-list drawable). */
    public static class BatteryPercentageImageViewLevelViewBinder<V extends ImageView> implements Binder.ViewBinder<V, BatterySubject.BatteryInfo> {
        @Override
        public void bindView(V view, BatterySubject.BatteryInfo info) {
            view.setImageLevel(info.getPercentage());
        }
    }

    /** The battery percentage in a format with one %d. */
    public static class BatteryPercentageTextViewViewBinder<V extends TextView> implements Binder.ViewBinder<V, BatterySubject.BatteryInfo> {
        final String format;

        public BatteryPercentageTextViewViewBinder(String format) {
            this.format = format;
        }

        @Override
        public void bindView(V view, BatterySubject.BatteryInfo info) {
            view.setText(String.format(Locale.getDefault(), format, info.getPercentage()));
        }
    }

    /** Plugged in or not as the view's visibility. */
    public static class BatteryChargingViewVisibilityViewBinder<V extends View> implements Binder.ViewBinder<V, BatterySubject.BatteryInfo> {
        final int visibilityCharging;
        final int visibilityNotCharging;

        public BatteryChargingViewVisibilityViewBinder(int visibilityCharging, int visibilityNotCharging) {
            this.visibilityCharging = visibilityCharging;
            this.visibilityNotCharging = visibilityNotCharging;
        }

        @Override
        public void bindView(V view, BatterySubject.BatteryInfo info) {
            view.setVisibility(info.isCharging() ? visibilityCharging : visibilityNotCharging);
        }
    }

    /** Base of the settings binders: an on/off image read from the settings on each change. */
    abstract static class SettingsEnabledImageViewViewBinder<V extends ImageView> implements Binder.ViewBinder<V, String> {
        final Context context;
        final int imageOn;
        final int imageOff;

        SettingsEnabledImageViewViewBinder(Context context, int imageOn, int imageOff) {
            this.context = context.getApplicationContext();
            this.imageOn = imageOn;
            this.imageOff = imageOff;
        }

        abstract boolean isEnabled(Context context);

        @Override
        public void bindView(V view, String changedSetting) {
            view.setImageResource(isEnabled(context) ? imageOn : imageOff);
        }
    }

    public static class SettingsBluetoothEnabledImageViewViewBinder<V extends ImageView> extends SettingsEnabledImageViewViewBinder<V> {
        public SettingsBluetoothEnabledImageViewViewBinder(Context context, int imageOn, int imageOff) {
            super(context, imageOn, imageOff);
        }

        @Override
        boolean isEnabled(Context context) {
            return SettingsSubject.isBluetoothEnabled(context);
        }
    }

    public static class SettingsRingtoneEnabledImageViewViewBinder<V extends ImageView> extends SettingsEnabledImageViewViewBinder<V> {
        public SettingsRingtoneEnabledImageViewViewBinder(Context context, int imageOn, int imageOff) {
            super(context, imageOn, imageOff);
        }

        @Override
        boolean isEnabled(Context context) {
            return SettingsSubject.isRingtoneEnabled(context);
        }
    }

    public static class SettingsVibrateEnabledImageViewViewBinder<V extends ImageView> extends SettingsEnabledImageViewViewBinder<V> {
        public SettingsVibrateEnabledImageViewViewBinder(Context context, int imageOn, int imageOff) {
            super(context, imageOn, imageOff);
        }

        @Override
        boolean isEnabled(Context context) {
            return SettingsSubject.isVibrateEnabled(context);
        }
    }

    /** The screen-off timeout's step as the image's level (0 for the shortest). */
    public static class SettingsScreenOffTimeoutLevelImageViewViewBinder<V extends ImageView> implements Binder.ViewBinder<V, String> {
        final Context context;

        public SettingsScreenOffTimeoutLevelImageViewViewBinder(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public void bindView(V view, String changedSetting) {
            view.setImageLevel(SettingsSubject.getScreenOffTimeoutLevel(SettingsSubject.getScreenOffTimeout(context)));
        }
    }
}
