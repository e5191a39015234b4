package com.google.android.gms.cleaner.model;

import com.google.android.gms.common.thrift.TStructBase;

/**
 * What the host app sets: its ids and slots, and the user's switches (the SDK switch, auto clean,
 * the memory threshold).
 */
public class Config extends TStructBase {
    private static final int LICENSE_KEY = 0, PARTNER_ID = 1, PRODUCT_ID = 2, FIRST_SLOT_ID = 3, SECOND_SLOT_ID = 4,
            THIRD_SLOT_ID = 5, SWITCH_STATE = 6, AUTO_RUN = 7, THRESHOLD = 8, SORT_MODE = 9, INIT_ENABLED = 10;

    public Config() {
        super(Field.string(1, "license_key"),
                Field.string(2, "partner_id"),
                Field.string(3, "product_id"),
                Field.string(4, "first_slot_id"),
                Field.string(5, "second_slot_id"),
                Field.string(6, "third_slot_id"),
                Field.i32(7, "switch_state", 0),
                Field.bool(8, "auto_run", true),
                Field.i32(9, "threshold", 70),
                Field.i32(10, "sort_mode", 0),
                Field.bool(11, "init_enabled", false));
    }

    public void setLicenseKey(String licenseKey) {
        set(LICENSE_KEY, licenseKey);
    }

    public void setPartnerId(String partnerId) {
        set(PARTNER_ID, partnerId);
    }

    public void setProductId(String productId) {
        set(PRODUCT_ID, productId);
    }

    public void setFirstSlotId(String slotId) {
        set(FIRST_SLOT_ID, slotId);
    }

    public void setSecondSlotId(String slotId) {
        set(SECOND_SLOT_ID, slotId);
    }

    public void setThirdSlotId(String slotId) {
        set(THIRD_SLOT_ID, slotId);
    }

    /** The SDK switch: 1 on, 0 off. */
    public void setEnabledState(int state) {
        set(SWITCH_STATE, state);
    }

    public boolean isSetSwitchState() {
        return isSet(SWITCH_STATE);
    }

    public int getSwitchState() {
        return getInt(SWITCH_STATE);
    }

    /** Auto clean on or off. */
    public void setAutoClean(boolean autoClean) {
        set(AUTO_RUN, autoClean);
    }

    public boolean isSetAutoRun() {
        return isSet(AUTO_RUN);
    }

    public boolean isAutoRun() {
        return getBool(AUTO_RUN);
    }

    /** Memory use (%) from which auto clean runs. */
    public void setThreshold(int threshold) {
        set(THRESHOLD, threshold);
    }

    public boolean isSetThreshold() {
        return isSet(THRESHOLD);
    }

    public int getThreshold() {
        return getInt(THRESHOLD);
    }

    public int getSortMode() {
        return getInt(SORT_MODE);
    }

    /** The SDK switch as the user had left it when the SDK started; unset before it was ever set. */
    public void setInitEnabled(boolean enabled) {
        set(INIT_ENABLED, enabled);
    }

    public boolean isSetInitEnabled() {
        return isSet(INIT_ENABLED);
    }

    public boolean isInitEnabled() {
        return getBool(INIT_ENABLED);
    }
}
