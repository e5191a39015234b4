/*
 * Supplies the settings dialog as a BaseDialogFragment, built by Dialogs.createSettingsDialog
 * against the hosting activity; LockerNewsFragment's settings button passes this class, together
 * with its window variant, to Dialogs.showDialogFragment.
 */
package com.google.android.gms.charger.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.gms.charger.ui.dialog.Dialogs;
import com.google.android.gms.charger.util.log.LoggerFactory;
import com.google.android.gms.common.util.log.Logger;

public class LockerSettingDialogFragment extends BaseDialogFragment {
    /**
     * Log lines from this class appear under the ChargerSettingDialogFragment tag.
     */
    static final Logger logger = LoggerFactory.getLogger("ChargerSettingDialogFragment");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (logger.isDebugEnabled()) logger.debug("onCreate");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (logger.isDebugEnabled()) logger.debug("onCreateDialog");
        return Dialogs.createSettingsDialog(getActivity());
    }
}
