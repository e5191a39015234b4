/*
 * Supplies the locker tool dialog as a BaseDialogFragment, built against the hosting activity with
 * no callback, since null is passed where the window variant passes its Runnable.
 */
package com.google.android.gms.charger.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.gms.charger.ui.dialog.Dialogs;
import com.google.android.gms.charger.util.log.LoggerFactory;
import com.google.android.gms.common.util.log.Logger;

public class LockerToolDialogFragment extends BaseDialogFragment {
    static final Logger logger = LoggerFactory.getLogger("LockerToolDialogFragment");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (logger.isDebugEnabled()) logger.debug("onCreate");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (logger.isDebugEnabled()) logger.debug("onCreateDialog");
        return Dialogs.createLockerToolDialog(getActivity(), null);
    }
}
