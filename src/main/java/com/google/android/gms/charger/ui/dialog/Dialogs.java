/*
 * Builds the SDK's dialogs and shows its dialog fragments. Three factories each return an
 * untitled, centered, full-width Dialog that closes on an outside touch, and callers must show it
 * themselves. Two of them use the settings layout and wire its single checkbox to the charger or
 * the locker switch. The third lays out tool icons whose images are bound to settings subjects and
 * whose clicks change the setting. showDialogFragment picks the window or the regular fragment
 * manager and skips a tag that is already shown, while bindViewVisibility hides a given view while
 * the dialog is up.
 */
package com.google.android.gms.charger.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.charger.ChargerSdk;
import com.google.android.gms.charger.R;
import com.google.android.gms.charger.model.Config;
import com.google.android.gms.charger.ui.fragment.BaseDialogFragment;
import com.google.android.gms.common.CommonSdk;
import com.google.android.gms.common.util.AndroidUtil;
import com.google.android.gms.common.util.UIUtil;
import com.google.android.gms.common.util.bind.Binder;
import com.google.android.gms.common.util.bind.SettingsSubject;
import com.google.android.gms.common.util.window.WindowDialogFragment;
import com.google.android.gms.common.util.window.WindowFragment;

/**
 * Static helpers only; no state is kept between calls.
 */
public class Dialogs {

    /**
     * Shares its layout and checkbox id with createSettingsDialog, but the checkbox drives the
     * charger switch and the config may replace the name and description texts; with a null config
     * the layout's own texts stay.
     */
    public static Dialog createConfigDialog(Context context, Config config) {

        // Theme choice matters: createLockerToolDialog uses a dim-disabled variant of this style.
        final Dialog dialog = new Dialog(context, R.style.ChargerSdk_Theme_AppCompat_Dialog_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.chargersdk_fragment_settings);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        // Full width together with center gravity keeps the dialog spanning the screen width at
        // its vertical middle.
        windowLayoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
        window.setAttributes(windowLayoutParams);

        {
            final CheckBox checkbox = (CheckBox) dialog.findViewById(R.id.chargersdk_cbx_charging);
            // The checked state is set before the listener is attached, so setting the initial
            // value does not call setChargerEnabled.
            checkbox.setChecked(ChargerSdk.isChargerEnabled());
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    ChargerSdk.setChargerEnabled(b);
                }
            });
        }

        // the config may supply string resources for the title and description
        if (null != config && config.getNameResId() > 0) {
            // setText with a positive id that does not resolve throws, and the exception is
            // swallowed, leaving the layout's default text.
            try {
                ((TextView) dialog.findViewById(R.id.chargersdk_name)).setText(config.getNameResId());
            } catch (Exception e) {
            }
        }

        if (null != config && config.getDescResId() > 0) {
            try {
                ((TextView) dialog.findViewById(R.id.chargersdk_desc)).setText(config.getDescResId());
            } catch (Exception e) {
            }
        }

        return dialog;
    }

    /**
     * Same layout and checkbox as the config dialog, but toggling the locker switch, with no text
     * override.
     */
    public static Dialog createSettingsDialog(Context context) {

        final Dialog dialog = new Dialog(context, R.style.ChargerSdk_Theme_AppCompat_Dialog_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.chargersdk_fragment_settings);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        windowLayoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
        window.setAttributes(windowLayoutParams);

        {
            final CheckBox checkbox = (CheckBox) dialog.findViewById(R.id.chargersdk_cbx_charging);
            // As above, the state is set before the listener so creation does not write the locker
            // setting back.
            checkbox.setChecked(ChargerSdk.isLockerEnabled());
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    ChargerSdk.setLockerEnabled(b);
                }
            });
        }

        return dialog;
    }

    /**
     * Uses the dim-disabled theme and the locker tool layout; action may be null and runs only
     * after the calculator icon is tapped.
     */
    public static Dialog createLockerToolDialog(final Context context, final Runnable action) {
        Dialog dialog = new Dialog(context, R.style.ChargerSdk_Theme_AppCompat_Dialog_NoActionBar_DimDisable);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.chargersdk_fragment_locker_tool);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        windowLayoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
        window.setAttributes(windowLayoutParams);

        // Click handlers call the settings helpers with the application context taken from the
        // dialog, while the binders below receive the context passed in.
        final Context appContext = dialog.getContext().getApplicationContext();

        {
            ImageView imageView = (ImageView) dialog.findViewById(R.id.chargersdk_ic_calculator);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AndroidUtil.launchCalculator(appContext);
                    if (null != action) {
                        action.run();
                    }
                }
            });
        }

        {
            ImageView imageView = (ImageView) dialog.findViewById(R.id.chargersdk_ic_wifi);
            // Wifi is bound to its own subject from getWifiEnabledSubject, while the other icons
            // share getSettingsSubject.
            Binder.bind(imageView, CommonSdk.getWifiEnabledSubject(context),
                    new UIUtil.WifiEnabledImageViewBinder<>(R.drawable.chargersdk_tool_wifi_on, R.drawable.chargersdk_tool_wifi_off));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the current wifi state at click time and writes its negation, e.g.
                    // enabled becomes disabled.
                    SettingsSubject.setWifiEnabled(appContext, !SettingsSubject.isWifiEnabled(appContext));
                }
            });
        }

        {
            ImageView imageView = (ImageView) dialog.findViewById(R.id.chargersdk_ic_bluetooth);
            Binder.bind(imageView, CommonSdk.getSettingsSubject(context),
                    new UIUtil.SettingsBluetoothEnabledImageViewViewBinder<>(context, R.drawable.chargersdk_tool_bluetooth_on, R.drawable.chargersdk_tool_bluetooth_off));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same read-then-negate toggle as wifi, applied to bluetooth.
                    SettingsSubject.setBluetoothEnabled(appContext, !SettingsSubject.isBluetoothEnabled(appContext));
                }
            });
        }

        {
            // Unlike the on/off icons, this binder is given no drawables, because it shows a
            // timeout level.
            ImageView imageView = (ImageView) dialog.findViewById(R.id.chargersdk_ic_screen_off_timeout);
            Binder.bind(imageView, CommonSdk.getSettingsSubject(context),
                    new UIUtil.SettingsScreenOffTimeoutLevelImageViewViewBinder<>(context));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // step to the next screen-off timeout level
                    SettingsSubject.setScreenOffTimeout(appContext, SettingsSubject.nextScreenOffTimeout(appContext, SettingsSubject.getScreenOffTimeout(appContext)));
                }
            });
        }

        {
            ImageView imageView = (ImageView) dialog.findViewById(R.id.chargersdk_ic_ringtone);
            Binder.bind(imageView, CommonSdk.getSettingsSubject(context),
                    new UIUtil.SettingsRingtoneEnabledImageViewViewBinder<>(context, R.drawable.chargersdk_tool_ringtone_on, R.drawable.chargersdk_tool_ringtone_off));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read-then-negate toggle for the ringtone setting.
                    SettingsSubject.setRingtoneEnabled(appContext, !SettingsSubject.isRingtoneEnabled(appContext));
                }
            });
        }


        {
            ImageView imageView = (ImageView) dialog.findViewById(R.id.chargersdk_ic_vibrate);
            Binder.bind(imageView, CommonSdk.getSettingsSubject(context),
                    new UIUtil.SettingsVibrateEnabledImageViewViewBinder<>(context, R.drawable.chargersdk_tool_vibrate_on, R.drawable.chargersdk_tool_vibrate_off));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read-then-negate toggle for the vibrate setting.
                    SettingsSubject.setVibrateEnabled(appContext, !SettingsSubject.isVibrateEnabled(appContext));
                }
            });
        }

        return dialog;
    }

    /**
     * Uses the window fragment manager and windowDialogFragmentClass when the fragment is a
     * WindowFragment currently in a window; otherwise it uses the fragment's own manager and
     * dialogFragmentClass. No second dialog is created while one with the same tag exists. The
     * class needs a public no-argument constructor; any failure in creating, binding or showing is
     * swallowed, so nothing appears.
     */
    public static void showDialogFragment(final Fragment fragment, Class<? extends BaseDialogFragment> dialogFragmentClass, Class<? extends WindowDialogFragment> windowDialogFragmentClass, String tag, final View view) {
        if (fragment instanceof WindowFragment && ((WindowFragment) fragment).isInWindow()) {

            WindowFragment windowFragment = (WindowFragment) fragment;
            if (null == windowFragment.getWindowFragmentManager().findFragmentByTag(tag)) {
                WindowDialogFragment dialogFragment = null;
                try {
                    dialogFragment = windowDialogFragmentClass.newInstance();
                    if (null != view) {
                        // Listeners are attached before show, so the first onShow already hides
                        // the view.
                        bindViewVisibility(dialogFragment, view);
                    }
                    dialogFragment.show(windowFragment.getWindowFragmentManager(), tag);
                } catch (Exception e) {
                }
            }

        } else {

            // The tag lookup is done in the same manager the dialog is shown in, so duplicates are
            // detected there.
            Fragment baseDialogFragment = fragment.getFragmentManager().findFragmentByTag(tag);
            if (null == baseDialogFragment) {

                BaseDialogFragment dialogFragment = null;
                try {
                    dialogFragment = dialogFragmentClass.newInstance();
                    if (null != view) {
                        bindViewVisibility(dialogFragment, view);
                    }
                    dialogFragment.show(fragment.getFragmentManager(), tag);
                } catch (Exception e) {
                }
            }

        }
    }

    // hides the view while the dialog is shown and restores it when the dialog goes away
    public static void bindViewVisibility(Fragment fragment, final View view) {
        // The two type checks are independent; a fragment of neither type gets no listeners and
        // the view is left as it is.
        if (fragment instanceof BaseDialogFragment) {
            BaseDialogFragment baseDialogFragment = (BaseDialogFragment) fragment;
            baseDialogFragment.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // INVISIBLE keeps the view's space in the layout, so nothing shifts while the
                    // dialog is up.
                    view.setVisibility(View.INVISIBLE);
                }
            });
            baseDialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    view.setVisibility(View.VISIBLE);
                }
            });
            baseDialogFragment.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Both cancel and dismiss restore the view; if both fire, setting VISIBLE
                    // twice has no extra effect.
                    view.setVisibility(View.VISIBLE);
                }
            });
        }

        // Same three listeners as above, installed on the window-hosted dialog type.
        if (fragment instanceof WindowDialogFragment) {
            WindowDialogFragment windowDialogFragment = (WindowDialogFragment) fragment;
            windowDialogFragment.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    view.setVisibility(View.INVISIBLE);
                }
            });
            windowDialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    view.setVisibility(View.VISIBLE);
                }
            });
            windowDialogFragment.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    view.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
