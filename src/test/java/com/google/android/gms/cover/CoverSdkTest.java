package com.google.android.gms.cover;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoverSdkTest {

    @Test
    public void theStoredSwitchReadsBackWhatWasSet() {
        assertTrue(CoverSdk.isEnabled());
        CoverSdk.setEnabled(false);
        assertFalse(CoverSdk.isEnabled());
        CoverSdk.setEnabled(true);
        assertTrue(CoverSdk.isEnabled());
    }
}
