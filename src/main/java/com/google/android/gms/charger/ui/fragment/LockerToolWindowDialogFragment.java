/*
 * Window-hosted locker tool dialog: it builds the same dialog as LockerToolDialogFragment from
 * getContext() and adds a Runnable that dismisses the owning BaseActivity.
 */
package com.google.android.gms.charger.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.gms.charger.ui.BaseActivity;
import com.google.android.gms.charger.ui.dialog.Dialogs;
import com.google.android.gms.charger.util.log.LoggerFactory;
import com.google.android.gms.common.util.log.Logger;
import com.google.android.gms.common.util.window.WindowDialogFragment;

public class LockerToolWindowDialogFragment extends WindowDialogFragment {
    static final Logger logger = LoggerFactory.getLogger("LockerToolWindowDialogFragment");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (logger.isDebugEnabled()) logger.debug("onCreate");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (logger.isDebugEnabled()) logger.debug("onCreateDialog");
        // isInWindow is checked when the Runnable runs, not when the dialog is built, so outside a
        // window the callback does nothing.
        return Dialogs.createLockerToolDialog(getContext(), new Runnable() {
            @Override
            public void run() {
                if (isInWindow()) {
                    BaseActivity.dismiss(getOwnerContext());
                }
            }
        });
    }
}
