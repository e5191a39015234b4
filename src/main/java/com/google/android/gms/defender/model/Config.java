package com.google.android.gms.defender.model;

import com.google.android.gms.common.thrift.TStructBase;

/**
 * What the host app sets: its ids and ad units, and the user's switches (the SDK switch, the
 * power limit, its threshold switch and threshold).
 */
public class Config extends TStructBase {
    private static final int APP_ID = 0, API_KEY = 1, AD_PLACEMENT_ID = 2, PRIMARY_AD_UNIT_ID = 3,
            SECONDARY_AD_UNIT_ID = 4, ENABLED_STATE = 5, POWER_LIMIT_ENABLE = 6, POWER_LIMIT_THRESHOLD_ENABLE = 7,
            POWER_LIMIT_THRESHOLD = 8, INIT_ENABLED = 9;

    public Config() {
        super(Field.string(1, "app_id"),
                Field.string(2, "api_key"),
                Field.string(3, "ad_placement_id"),
                Field.string(4, "primary_ad_unit_id"),
                Field.string(5, "secondary_ad_unit_id"),
                Field.i32(6, "enabled_state", 0),
                Field.bool(7, "power_limit_enable", false),
                Field.bool(8, "power_limit_threshold_enable", false),
                Field.i32(9, "power_limit_threshold", 20),
                Field.bool(10, "init_enabled", false));
    }

    public void setAppId(String appId) {
        set(APP_ID, appId);
    }

    public void setApiKey(String apiKey) {
        set(API_KEY, apiKey);
    }

    public void setAdPlacementId(String placementId) {
        set(AD_PLACEMENT_ID, placementId);
    }

    public void setPrimaryAdUnitId(String id) {
        set(PRIMARY_AD_UNIT_ID, id);
    }

    public void setSecondaryAdUnitId(String id) {
        set(SECONDARY_AD_UNIT_ID, id);
    }

    /** The SDK switch: 1 on, 0 off. */
    public void setEnabledState(int state) {
        set(ENABLED_STATE, state);
    }

    public boolean isSetEnabledState() {
        return isSet(ENABLED_STATE);
    }

    public int getEnabledState() {
        return getInt(ENABLED_STATE);
    }

    public void setPowerLimitEnable(boolean enable) {
        set(POWER_LIMIT_ENABLE, enable);
    }

    public boolean isSetPowerLimitEnable() {
        return isSet(POWER_LIMIT_ENABLE);
    }

    public boolean isPowerLimitEnable() {
        return getBool(POWER_LIMIT_ENABLE);
    }

    public void setPowerLimitThresholdEnable(boolean enable) {
        set(POWER_LIMIT_THRESHOLD_ENABLE, enable);
    }

    public boolean isSetPowerLimitThresholdEnable() {
        return isSet(POWER_LIMIT_THRESHOLD_ENABLE);
    }

    public boolean isPowerLimitThresholdEnable() {
        return getBool(POWER_LIMIT_THRESHOLD_ENABLE);
    }

    /** Battery level (%) at which the power limit starts. */
    public void setPowerLimitThreshold(int threshold) {
        set(POWER_LIMIT_THRESHOLD, threshold);
    }

    public boolean isSetPowerLimitThreshold() {
        return isSet(POWER_LIMIT_THRESHOLD);
    }

    public int getPowerLimitThreshold() {
        return getInt(POWER_LIMIT_THRESHOLD);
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
