/*
 * Window-hosted counterpart of LockerSettingDialogFragment: it extends WindowDialogFragment and
 * builds the same settings dialog from getContext() rather than from an activity;
 * LockerNewsFragment passes both classes to Dialogs.showDialogFragment.
 */
package com.google.android.gms.charger.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.gms.charger.ui.dialog.Dialogs;
import com.google.android.gms.charger.util.log.LoggerFactory;
import com.google.android.gms.common.util.log.Logger;
import com.google.android.gms.common.util.window.WindowDialogFragment;

public class LockerSettingWindowDialogFragment extends WindowDialogFragment {
    static final Logger logger = LoggerFactory.getLogger("LockerSettingWindowDialogFragment");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (logger.isDebugEnabled()) logger.debug("onCreate");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (logger.isDebugEnabled()) logger.debug("onCreateDialog");
        return Dialogs.createSettingsDialog(getContext());
    }
}
