package com.google.android.gms.common.util;

import android.app.KeyguardManager;
import android.content.Context;

public class KeyguardUtil {
    public static boolean isLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
