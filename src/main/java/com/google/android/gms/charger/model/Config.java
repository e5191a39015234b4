package com.google.android.gms.charger.model;

import com.google.android.gms.common.thrift.TStructBase;

/**
 * What the host app sets: its ids, the ad units of each screen, the user's switches and the
 * resources the screens show. It travels in CONFIG_UPDATED and in the screens' intents.
 */
public class Config extends TStructBase {
    private static final int APP_ID = 0, APP_KEY = 1, CHANNEL_ID = 2, CHARGER_AD_UNIT_ID = 3, LOCKER_AD_UNIT_ID = 4,
            FAN_AD_UNIT_ID = 5, FAN_SECONDARY_AD_UNIT_ID = 6, NEWS_AD_UNIT_ID = 7, EXTRA_AD_UNIT_ID = 8,
            LOCKER_STATE = 9, CHARGER_ENABLED = 10, FAN_ENABLED = 11, NEWS_ENABLED = 12, NAME_RES_ID = 13,
            DESC_RES_ID = 14, INIT_ENABLED = 15, APP_ICON_RES_ID = 16, APP_TITLE_RES_ID = 17, SMALL_ICON_RES_ID = 18;

    public Config() {
        super(Field.string(1, "app_id"),
                Field.string(2, "app_key"),
                Field.string(3, "channel_id"),
                Field.string(4, "charger_ad_unit_id"),
                Field.string(5, "locker_ad_unit_id"),
                Field.string(6, "fan_ad_unit_id"),
                Field.string(7, "fan_secondary_ad_unit_id"),
                Field.string(8, "news_ad_unit_id"),
                Field.string(9, "extra_ad_unit_id"),
                Field.i32(10, "locker_state", 1),
                Field.bool(11, "charger_enabled", true),
                Field.bool(12, "fan_enabled", false),
                Field.bool(13, "news_enabled", true),
                Field.i32(14, "name_res_id", 0),
                Field.i32(15, "desc_res_id", 0),
                Field.bool(16, "init_enabled", false),
                Field.i32(17, "app_icon_res_id", 0),
                Field.i32(18, "app_title_res_id", 0),
                Field.i32(19, "small_icon_res_id", 0));
    }

    public void setAppId(String appId) {
        set(APP_ID, appId);
    }

    public void setAppKey(String appKey) {
        set(APP_KEY, appKey);
    }

    public void setChannelId(String channelId) {
        set(CHANNEL_ID, channelId);
    }

    public void setChargerAdUnitId(String id) {
        set(CHARGER_AD_UNIT_ID, id);
    }

    public void setLockerAdUnitId(String id) {
        set(LOCKER_AD_UNIT_ID, id);
    }

    public void setFanAdUnitId(String id) {
        set(FAN_AD_UNIT_ID, id);
    }

    public void setFanSecondaryAdUnitId(String id) {
        set(FAN_SECONDARY_AD_UNIT_ID, id);
    }

    public void setNewsAdUnitId(String id) {
        set(NEWS_AD_UNIT_ID, id);
    }

    public void setExtraAdUnitId(String id) {
        set(EXTRA_AD_UNIT_ID, id);
    }

    public String getChargerAdUnitId() {
        return getString(CHARGER_AD_UNIT_ID);
    }

    public String getLockerAdUnitId() {
        return getString(LOCKER_AD_UNIT_ID);
    }

    public String getFanAdUnitId() {
        return getString(FAN_AD_UNIT_ID);
    }

    public String getNewsAdUnitId() {
        return getString(NEWS_AD_UNIT_ID);
    }

    /**
     * The slot of the extra placements: the ad notification, the defender screen and the call
     * screen.
     */
    public String getSlotId() {
        return getString(EXTRA_AD_UNIT_ID);
    }

    /** 1: the news lock screen is on, 0: off. */
    public void setLockerState(int state) {
        set(LOCKER_STATE, state);
    }

    public boolean isSetLockerState() {
        return isSet(LOCKER_STATE);
    }

    public int getLockerState() {
        return getInt(LOCKER_STATE);
    }

    public void setChargerEnabled(boolean enabled) {
        set(CHARGER_ENABLED, enabled);
    }

    public boolean isSetChargerEnabled() {
        return isSet(CHARGER_ENABLED);
    }

    public boolean isChargerEnabled() {
        return getBool(CHARGER_ENABLED);
    }

    public void setFanEnabled(boolean enabled) {
        set(FAN_ENABLED, enabled);
    }

    public boolean isSetFanEnabled() {
        return isSet(FAN_ENABLED);
    }

    public boolean isFanEnabled() {
        return getBool(FAN_ENABLED);
    }

    public void setNewsEnabled(boolean enabled) {
        set(NEWS_ENABLED, enabled);
    }

    public boolean isSetNewsEnabled() {
        return isSet(NEWS_ENABLED);
    }

    public boolean isNewsEnabled() {
        return getBool(NEWS_ENABLED);
    }

    /** String resource of the settings dialog's title, 0 for the layout's own. */
    public int getNameResId() {
        return getInt(NAME_RES_ID);
    }

    public int getDescResId() {
        return getInt(DESC_RES_ID);
    }

    /**
     * The charger switch as the user had left it when the SDK started; unset before the user
     * has ever set it.
     */
    public void setInitEnabled(boolean enabled) {
        set(INIT_ENABLED, enabled);
    }

    public boolean isSetInitEnabled() {
        return isSet(INIT_ENABLED);
    }

    public boolean isInitEnabled() {
        return getBool(INIT_ENABLED);
    }

    public int getAppIconResId() {
        return getInt(APP_ICON_RES_ID);
    }

    public int getAppTitleResId() {
        return getInt(APP_TITLE_RES_ID);
    }

    public int getSmallIconResId() {
        return getInt(SMALL_ICON_RES_ID);
    }
}
