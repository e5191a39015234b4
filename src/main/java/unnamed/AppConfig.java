/*
 * Holds the remote app configuration as a tree of objects that Gson fills from JSON, with each
 * field bound to the key named in its @SerializedName annotation and each section held by a nested
 * static class. Callers read it through getters. Most section getters replace a missing or null
 * section with a default instance and store it, so later calls return that same object and changes
 * to it persist. getCenterControl and getCard instead build a new default on each call without
 * storing it. Field initializers supply defaults for keys absent from the JSON, and the null
 * checks in getters also cover keys sent as explicit null.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import pro.fast.booster.MyApp;

/**
 * Even a config parsed from an empty JSON object still answers every section getter, because each
 * of them falls back to a default section; only getVersion can return null.
 */
public class AppConfig implements Config2 {

    /**
     * Stays null when the JSON lacks this key or sends null. This is the only thing isValid tests,
     * and no getter substitutes a default for it.
     */
    @SerializedName("version")
    private String version;
    @SerializedName("segment_id")
    private String segmentId;
    @SerializedName("domain")
    private Domain domain;
    /**
     * Only toString reads this field in this class.
     */
    @SerializedName("ifShow")
    private IfShowControl ifShow;
    @SerializedName("showNotification")
    private NotificationControl showNotification;
    @SerializedName("scoreDialog")
    private ScoreDialog scoreDialog;
    @SerializedName("navigation")
    private Navigation navigation;
    @SerializedName("update")
    private UpdateControl update;
    @SerializedName("card")
    private CardControl card;
    @SerializedName("dialog")
    private DialogControl dialog;
    /**
     * Has no stored fallback; see getCenterControl for what callers get when it is null.
     */
    @SerializedName("center_control")
    private CenterControl centerControl;
    /**
     * Bound to the lowercase key adcontrol and exposed through getFullScreenAdConfig.
     */
    @SerializedName("adcontrol")
    private FullScreenAdConfig adControl;
    @SerializedName("shortcut")
    private Shortcut shortcut;
    /**
     * permissionDialog and pkgOrderList, like ifShow, are read only by toString here and have no
     * getter in this class.
     */
    @SerializedName("permissionDialog")
    private PermissionDialog permissionDialog;
    @SerializedName("pkg_orderlist")
    private ArrayList<String> pkgOrderList;
    @SerializedName("guideTipControl")
    private GuideTip guideTip;
    /**
     * Bound to limitCountryShowGp and exposed through getLimitCountry.
     */
    @SerializedName("limitCountryShowGp")
    private CountryLimit limitCountry;
    @SerializedName("promoteConfig")
    private PromoteConfig promoteConfig;

    /**
     * Creates a Shortcut with its field defaults when the key is absent or null, and stores it in
     * the field, so every later call returns the same object.
     */
    public Shortcut getShortcut() {
        if (shortcut == null) {
            shortcut = new Shortcut();
        }
        return shortcut;
    }

    /**
     * The fallback is not stored. With no center_control section, each call returns a new
     * CenterControl, so a change made to one returned instance is not visible through the next
     * call.
     */
    public CenterControl getCenterControl() {
        return centerControl == null ? new CenterControl() : centerControl;
    }

    /**
     * Despite the method name, this returns the section under the dialog key. Its fallback is
     * stored in the field, as in getShortcut.
     */
    public DialogControl getLimits() {
        if (dialog == null) {
            dialog = new DialogControl();
        }
        return dialog;
    }

    /**
     * The fallback is not stored, as in getCenterControl. With no card section, each call builds a
     * new CardControl, and the arrays and switches it creates lazily are built again on that new
     * object.
     */
    public CardControl getCard() {
        return card == null ? new CardControl() : card;
    }

    /**
     * Returns the section under showNotification. getNotificationConfig calls this method, so both
     * names share one stored instance and one fallback.
     */
    public NotificationControl getPushConfig() {
        if (showNotification == null) {
            showNotification = new NotificationControl();
        }
        return showNotification;
    }

    /**
     * Delegates to getPushConfig instead of reading the field, so it gets the same fallback and
     * the same object.
     */
    public NotificationControl getNotificationConfig() {
        return getPushConfig();
    }

    /**
     * Reads the scoreDialog key. A fallback built here has every value false or 0, as described on
     * ScoreDialog.
     */
    public ScoreDialog getRatingConfig() {
        if (scoreDialog == null) {
            scoreDialog = new ScoreDialog();
        }
        return scoreDialog;
    }

    /**
     * Turns a missing or null segment_id into the empty string and stores it, so callers never get
     * null. An empty string sent in the JSON is returned unchanged.
     */
    public String getSegmentId() {
        if (segmentId == null) {
            segmentId = "";
        }
        return segmentId;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean isValid() {
        return version != null;
    }

    /**
     * Reads the domain key. Each getter on the returned Domain fills in its own host when that
     * value is empty.
     */
    public Domain getServerConfig() {
        if (domain == null) {
            domain = new Domain();
        }
        return domain;
    }

    /**
     * Reads the navigation key. Navigation then supplies its own package-name fallback.
     */
    public Navigation getNavigation() {
        if (navigation == null) {
            navigation = new Navigation();
        }
        return navigation;
    }

    /**
     * Reads the update key. The fallback keeps UpdateControl's field defaults, such as
     * lastVersionCode -1.
     */
    public UpdateControl getUpdate() {
        if (update == null) {
            update = new UpdateControl();
        }
        return update;
    }

    /**
     * Prints only the fields listed. The update, card, dialog, center_control, adcontrol,
     * shortcut, guideTip, limitCountryShowGp and promoteConfig sections are left out. It reads
     * fields directly, so a section that no getter has filled prints as null. Domain, ScoreDialog
     * and Navigation have no toString of their own, so they print in Object's default form.
     */
    @Override public String toString() {
        return "AppConfigBean{" +
                "version=" + version +
                ", segment_id='" + segmentId + '\'' +
                ", domain=" + domain +
                ", ifShow=" + ifShow +
                ", showNotification=" + showNotification +
                ", scoreDialog=" + scoreDialog +
                ", navigation=" + navigation +
                ", permissionDialog=" + permissionDialog +
                ", pkg_orderlist=" + pkgOrderList +
                '}';
    }

    /**
     * Creates the ad section with its field defaults when absent and keeps it for later calls.
     */
    public FullScreenAdConfig getFullScreenAdConfig() {
        if (adControl == null) {
            adControl = new FullScreenAdConfig();
        }
        return adControl;
    }

    /**
     * Creates a GuideTip when absent. The array default is applied later, in GuideTip's own
     * getter.
     */
    public GuideTip getGuideTip() {
        if (guideTip == null) {
            guideTip = new GuideTip();
        }
        return guideTip;
    }

    /**
     * Creates a CountryLimit when absent. Its one-entry default list is built on the first
     * getCountryList call.
     */
    public CountryLimit getLimitCountry() {
        if (limitCountry == null) {
            limitCountry = new CountryLimit();
        }
        return limitCountry;
    }

    /**
     * Has no fields. Gson skips JSON properties that match no field, so any object under ifShow
     * parses to an empty instance.
     */
    public static class IfShowControl {
    }

    /**
     * Settings for numbered notifications push1 to push13 and for the push4 dialog. Each one can
     * have an enable flag, a daily count, a priority, a show-hour window, a dismiss time, a repeat
     * interval and its own thresholds. Every field has an initializer, so a missing key keeps its
     * default. Getters return the raw values, except the interval getters, which convert to
     * milliseconds.
     */
    public static class NotificationControl {
        /**
         * Defaults to true and is read through isAllowResidentNoti.
         */
        @SerializedName("allow_resudent_noti")
        private boolean allowResidentNoti = true;
        /**
         * push9, push10 and push11 to push13 default to enabled. push1 to push8 and the push4
         * dialog stay off unless the config sets their flags to true.
         */
        @SerializedName("push1_show")
        private boolean push1Show = false;
        @SerializedName("push2_show")
        private boolean push2Show = false;
        @SerializedName("push3_show")
        private boolean push3Show = false;
        @SerializedName("push4_show")
        private boolean push4Show = false;
        @SerializedName("push4_dialog_show")
        private boolean push4DialogShow = false;
        @SerializedName("push5_show")
        private boolean push5Show = false;
        @SerializedName("push6_show")
        private boolean push6Show = false;
        @SerializedName("push7_show")
        private boolean push7Show = false;
        @SerializedName("push8_show")
        private boolean push8Show = false;
        @SerializedName("push9_show")
        private boolean push9Show = true;
        @SerializedName("push10_show")
        private boolean push10Show = true;
        /**
         * Read through getPush1DelaySeconds (default 300) and getPush1ClosePushSeconds (default
         * 60). The getter names differ from the JSON keys.
         */
        @SerializedName("push1_show_time")
        private int push1ShowTime = 300;
        @SerializedName("push1_close_time")
        private int push1CloseTime = 60;
        @SerializedName("push1_day_times")
        private int push1DayTimes = 2;//每天最大展示次数

        /**
         * Read by getPush2TempThreshold. push11 has a separate temperature threshold that defaults
         * to 55.
         */
        @SerializedName("push2_temperature")
        private int push2Temperature = 40;//温度阈值
        @SerializedName("push2_day_times")
        private int push2DayTimes = 2;//每天最大展示次数

        /**
         * Read by getPush3Threshold, with default 35.
         */
        @SerializedName("push3_threshold_level")
        private int push3ThresholdLevel = 35;
        @SerializedName("push3_day_times")
        private int push3DayTimes = 2;//每天最大展示次数

        /**
         * Three push4 levels with defaults 20, 35 and 50, read by getPush4Threshold1,
         * getPush4Threshold2 and getPush4Threshold3 in that order. The defaults rise in that
         * order, but nothing here checks that configured values keep it. The middle key is spelled
         * cancle, and the JSON must use that spelling.
         */
        @SerializedName("push4_threshold_level_show")
        private int push4ThresholdLevelShow = 20;
        @SerializedName("push4_threshold_level_cancle")
        private int push4ThresholdLevelCancle = 35;
        @SerializedName("push4_threshold_level_unlock")
        private int push4ThresholdLevelUnlock = 50;

        /**
         * A parallel set for the push4 dialog with the same defaults 20, 35 and 50, read by
         * getPush4DialogThreshold1 to getPush4DialogThreshold3.
         */
        @SerializedName("push4_dialog_threshold_level_show")
        private int push4DialogThresholdLevelShow = 20;
        @SerializedName("push4_dialog_threshold_level_cancle")
        private int push4DialogThresholdLevelCancle = 35;
        @SerializedName("push4_dialog_threshold_level_unlock")
        private int push4DialogThresholdLevelUnlock = 50;

        @SerializedName("push4_dialog_day_times")
        private int push4DialogDayTimes = 2;
        @SerializedName("push4_day_times")
        private int push4DayTimes = 2;

        /**
         * Read by getPush5Days, with default 2.
         */
        @SerializedName("push5_not_use_days")
        private int push5NotUseDays = 2;//距离上次使用的时间阀值（单位：天）
        @SerializedName("push5_day_times")
        private int push5DayTimes = 2;//每天最大展示次数

        /**
         * push6 defaults to a trigger time of 120 and a trigger level of 2. push9 uses the same
         * default pair under its own keys.
         */
        @SerializedName("push6_trigger_time")
        private int push6TriggerTime = 120;
        @SerializedName("push6_trigger_level")
        private int push6TriggerLevel = 2;
        @SerializedName("push6_day_times")
        private int push6DayTimes = 2;//每天最大展示次数


        /**
         * Priorities are plain ints returned unchanged. Defaults run from 1 for push10 up to 11
         * for push13. push1 and push2 share 7, and push3 and push4 share 4, so any caller that
         * orders by priority meets ties with the defaults.
         */
        @SerializedName("push1_priority")
        private int push1Priority = 7;
        @SerializedName("push2_priority")
        private int push2Priority = 7;
        @SerializedName("push3_priority")
        private int push3Priority = 4;
        @SerializedName("push4_priority")
        private int push4Priority = 4;
        @SerializedName("push5_priority")
        private int push5Priority = 5;
        @SerializedName("push6_priority")
        private int push6Priority = 9;
        @SerializedName("push7_priority")
        private int push7Priority = 8;
        @SerializedName("push8_priority")
        private int push8Priority = 6;
        @SerializedName("push9_priority")
        private int push9Priority = 2;
        @SerializedName("push10_priority")
        private int push10Priority = 1;

        /**
         * Limits per age bucket, read by getFirstDayMaxShowCount, getDay2To3MaxShowCount,
         * getDay4To7MaxShowCount and getDefaultMaxShowCount. Their defaults are 0, 2, 4 and 6.
         */
        @SerializedName("push_day1")
        private int pushDay1 = 0;//第一天最大展示次数
        @SerializedName("push_day2_3")
        private int pushDay2_3 = 2;//2-3天最大展示次数
        @SerializedName("push_day4_7")
        private int pushDay4_7 = 4;//4-7天最大展示次数
        /**
         * The JSON key ends with an underscore. A key sent without it would not bind, and the
         * default 6 would remain.
         */
        @SerializedName("push_day7_")
        private int pushDay7 = 6;//7天后最大展示次数

        /**
         * push7 defaults to 5 for push7_days and 80 for push7_level. The level is read by
         * getPush7Threshold.
         */
        @SerializedName("push7_days")
        private int push7Days = 5;
        @SerializedName("push7_level")
        private int push7Level = 80;
        @SerializedName("push7_day_times")
        private int push7DayTimes = 1;//每天最大展示次数
        @SerializedName("push8_day_times")
        private int push8DayTimes = 1;//每天最大展示次数
        @SerializedName("push8_days")
        private int push8Days = 3;

        /**
         * Every style code defaults to 1. push1, push2 and push5 have UI and title styles but no
         * content style, while push3, push4 and push6 to push8 have all three.
         */
        @SerializedName("push1_ui_style")
        private byte push1UiStyle = 1;
        @SerializedName("push1_title_style")
        private byte push1TitleStyle = 1;
        @SerializedName("push2_ui_style")
        private byte push2UiStyle = 1;
        @SerializedName("push2_title_style")
        private byte push2TitleStyle = 1;
        @SerializedName("push3_ui_style")
        private byte push3UiStyle = 1;
        @SerializedName("push3_title_style")
        private byte push3TitleStyle = 1;
        @SerializedName("push3_content_style")
        private byte push3ContentStyle = 1;
        @SerializedName("push4_ui_style")
        private byte push4UiStyle = 1;
        @SerializedName("push4_title_style")
        private byte push4TitleStyle = 1;
        @SerializedName("push4_content_style")
        private byte push4ContentStyle = 1;
        @SerializedName("push5_ui_style")
        private byte push5UiStyle = 1;
        @SerializedName("push5_title_style")
        private byte push5TitleStyle = 1;
        @SerializedName("push6_ui_style")
        private byte push6UiStyle = 1;
        @SerializedName("push6_title_style")
        private byte push6TitleStyle = 1;
        @SerializedName("push6_content_style")
        private byte push6ContentStyle = 1;
        @SerializedName("push7_ui_style")
        private byte push7UiStyle = 1;
        @SerializedName("push7_title_style")
        private byte push7TitleStyle = 1;
        @SerializedName("push7_content_style")
        private byte push7ContentStyle = 1;
        @SerializedName("push8_ui_style")
        private byte push8UiStyle = 1;
        @SerializedName("push8_title_style")
        private byte push8TitleStyle = 1;
        @SerializedName("push8_content_style")
        private byte push8ContentStyle = 1;

        /**
         * Hour windows are stored as raw strings, such as the default "0-24". This class does not
         * parse or check their format.
         */
        @SerializedName("push1_show_duration_hour")
        private String push1ShowDurationHour = "0-24";
        @SerializedName("push2_show_duration_hour")
        private String push2ShowDurationHour = "0-24";
        @SerializedName("push3_show_duration_hour")
        private String push3ShowDurationHour = "0-24";
        @SerializedName("push4_show_duration_hour")
        private String push4ShowDurationHour = "0-24";
        @SerializedName("push4_dialog_show_duration_hour")
        private String push4DialogShowDurationHour = "0-24";
        @SerializedName("push5_show_duration_hour")
        private String push5ShowDurationHour = "0-24";
        @SerializedName("push6_show_duration_hour")
        private String push6ShowDurationHour = "0-24";
        @SerializedName("push7_show_duration_hour")
        private String push7ShowDurationHour = "0-24";
        @SerializedName("push8_show_duration_hour")
        private String push8ShowDurationHour = "0-24";
        @SerializedName("push9_show_duration_hour")
        private String push9ShowDurationHour = "0-24";
        @SerializedName("push10_show_duration_hour")
        private String push10ShowDurationHour = "0-24";


        /**
         * Every dismiss time from push1 to push10, and the one for the push4 dialog, defaults to
         * -1. push11 to push13 default to 3*60*60 = 10800 instead.
         */
        @SerializedName("push1_dismis_time")
        private int push1DismisTime = -1;
        @SerializedName("push2_dismis_time")
        private int push2DismisTime = -1;
        @SerializedName("push3_dismis_time")
        private int push3DismisTime = -1;
        @SerializedName("push4_dismis_time")
        private int push4DismisTime = -1;
        @SerializedName("push4_dialog_dismis_time")
        private int push4DialogDismisTime = -1;
        @SerializedName("push5_dismis_time")
        private int push5DismisTime = -1;
        @SerializedName("push6_dismis_time")
        private int push6DismisTime = -1;
        @SerializedName("push7_dismis_time")
        private int push7DismisTime = -1;
        @SerializedName("push8_dismis_time")
        private int push8DismisTime = -1;
        @SerializedName("push9_dismis_time")
        private int push9DismisTime = -1;
        @SerializedName("push10_dismis_time")
        private int push10DismisTime = -1;

        /**
         * Read by getPush9TriggerTime and getPush9TriggerLevel, with the same defaults as push6:
         * 120 and 2.
         */
        @SerializedName("push9_trigger_time")
        private int push9TriggerTime = 120;
        @SerializedName("push9_trigger_level")
        private int push9TriggerLevel = 2;

        @SerializedName("push9_day_times")
        private int push9DayTimes = 2;//每天最大展示次数
        @SerializedName("push10_day_times")
        private int push10DayTimes = 2;//每天最大展示次数

        /**
         * The key is spelled push11_show_dutaion_hour, and push12 and push13 use the same
         * spelling. The JSON must use it for these windows to replace their 8-23 default, which is
         * narrower than the 0-24 default of push1 to push10.
         */
        @SerializedName("push11_show_dutaion_hour")
        private String push11ShowDurationHour = "8-23";

        /**
         * 3*60*60 evaluates to 10800. The push12 and push13 dismiss times use the same default.
         */
        @SerializedName("push11_dismis_time")
        private int push11DismisTime = 3 * 60 * 60;

        @SerializedName("push11_show")
        private boolean isPush11Show = true;

        @SerializedName("push11_priority")
        private int push11Priority = 3;

        @SerializedName("push11_day_times")
        private int push11DayTimes = 1;
        /**
         * Read by getPush11Threshold, with default 55.
         */
        @SerializedName("push11_threshold_temp")
        private int push11ThresholdTemp = 55;

        @SerializedName("push12_show_dutaion_hour")
        private String push12ShowDurationHour = "8-23";

        @SerializedName("push12_dismis_time")
        private int push12DismisTime = 3 * 60 * 60;

        @SerializedName("push12_show")
        private boolean isPush12Show = true;

        @SerializedName("push12_priority")
        private int push12Priority = 10;

        @SerializedName("push12_day_times")
        private int push12DayTimes = 1;

        /**
         * Read by getPush12Days, with default 2.
         */
        @SerializedName("push12_last_time_use")
        private int push12LastTimeUse = 2;

        @SerializedName("push13_show_dutaion_hour")
        private String push13ShowDurationHour = "8-23";

        @SerializedName("push13_dismis_time")
        private int push13DismisTime = 3 * 60 * 60;

        @SerializedName("push13_show")
        private boolean isPush13Show = true;

        @SerializedName("push13_priority")
        private int push13Priority = 11;

        @SerializedName("push13_day_times")
        private int push13DayTimes = 2;


        /**
         * Read by getPush13Threshold, with default 40.
         */
        @SerializedName("push13_threshold_ram")
        private int push13ThresholdRam = 40;

        /**
         * Every interval defaults to 2*60*60 = 7200 and is stored as an int. The matching getters
         * turn it into a long product.
         */
        @SerializedName("push1_interval_time")
        private int push1IntervalTime= 2 * 60 * 60;

        @SerializedName("push2_interval_time")
        private int push2IntervalTime= 2 * 60 * 60;

        @SerializedName("push3_interval_time")
        private int push3IntervalTime= 2 * 60 * 60;

        @SerializedName("push4_interval_time")
        private int push4IntervalTime= 2 * 60 * 60;

        @SerializedName("push5_interval_time")
        private int push5IntervalTime= 2 * 60 * 60;

        @SerializedName("push6_interval_time")
        private int push6IntervalTime= 2 * 60 * 60;

        @SerializedName("push7_interval_time")
        private int push7IntervalTime= 2 * 60 * 60;

        @SerializedName("push8_interval_time")
        private int push8IntervalTime= 2 * 60 * 60;

        @SerializedName("push9_interval_time")
        private int push9IntervalTime= 2 * 60 * 60;

        @SerializedName("push10_interval_time")
        private int push10IntervalTime= 2 * 60 * 60;

        @SerializedName("push11_interval_time")
        private int push11IntervalTime= 2 * 60 * 60;

        @SerializedName("push12_interval_time")
        private int push12IntervalTime= 2 * 60 * 60;

        @SerializedName("push13_interval_time")
        private int push13IntervalTime= 2 * 60 * 60;

        @SerializedName("push4_dialog_interval_time")
        private int push4DialogIntervalTime= 2 * 60 * 60;

        public boolean isAllowResidentNoti() {
            return allowResidentNoti;
        }

        /**
         * The intervals are configured in seconds and returned in milliseconds, the unit of the
         * time differences the callers compare them with.
         */
        public long getPush4DialogInterval() {
            return push4DialogIntervalTime * 1000L;
        }

        /**
         * Multiplying by the long literal 1000L widens the value before the product. 7200 becomes
         * 7,200,000, and a configured value above 2,147,483 still gives the right result instead
         * of overflowing the int range.
         */
        public long getPush1Interval() {return push1IntervalTime * 1000L;}

        public long getPush2Interval() {return push2IntervalTime * 1000L;}

        public long getPush3Interval() {return push3IntervalTime * 1000L;}

        public long getPush4Interval() {return push4IntervalTime * 1000L;}

        public long getPush5Interval() {return push5IntervalTime * 1000L;}

        public long getPush6Interval() {return push6IntervalTime * 1000L;}

        public long getPush7Interval() {return push7IntervalTime * 1000L;}

        public long getPush8Interval() {return push8IntervalTime * 1000L;}

        public long getPush9Interval() {return push9IntervalTime * 1000L;}

        public long getPush10Interval() {return push10IntervalTime * 1000L;}

        public long getPush11Interval() {return push11IntervalTime * 1000L;}

        public long getPush12Interval() {return push12IntervalTime * 1000L;}

        public long getPush13Interval() {return push13IntervalTime * 1000L;}

        /**
         * Returns the push13_threshold_ram value, with default 40.
         */
        public int getPush13Threshold() {return push13ThresholdRam;}
        /**
         * Returns the value of push12_last_time_use, with default 2, even though the getter is
         * named for days.
         */
        public int getPush12Days() {
            return push12LastTimeUse;
        }
        /**
         * Returns push11_threshold_temp, with default 55.
         */
        public int getPush11Threshold() {
            return push11ThresholdTemp;
        }

        public String getPush11ShowTime() {
            return push11ShowDurationHour;
        }

        /**
         * Returns the dismiss time unchanged, 10800 by default. Unlike the interval getters, it
         * does no millisecond conversion.
         */
        public int getPush11DismissTime() {
            return push11DismisTime;
        }

        public boolean isPush11Enabled() {
            return isPush11Show;
        }

        public int getPush11Priority() {
            return push11Priority;
        }

        public int getPush11Limit() {
            return push11DayTimes;
        }

        public String getPush12ShowTime() {
            return push12ShowDurationHour;
        }

        public int getPush12DismissTime() {
            return push12DismisTime;
        }

        public boolean isPush12Enabled() {
            return isPush12Show;
        }

        public int getPush12Priority() {
            return push12Priority;
        }

        public int getPush12Limit() {
            return push12DayTimes;
        }

        public String getPush13ShowTime() {
            return push13ShowDurationHour;
        }

        public int getPush13DismissTime() {
            return push13DismisTime;
        }

        public boolean isPush13Enabled() {
            return isPush13Show;
        }

        public int getPush13Priority() {
            return push13Priority;
        }

        public int getPush13Limit() {
            return push13DayTimes;
        }

        /**
         * Each daily-count getter returns its day_times value unchanged. push9 and push10 default
         * to 2, and push11 and push12 to 1.
         */
        public int getPush9Limit() {
            return push9DayTimes;
        }

        public int getPush10Limit() {
            return push10DayTimes;
        }

        public boolean isPush10Enabled() {
            return push10Show;
        }
        public boolean isPush9Enabled() {
            return push9Show;
        }
        public String getPush9ShowTime() {
            return push9ShowDurationHour;
        }

        public String getPush10ShowTime() {
            return push10ShowDurationHour;
        }

        /**
         * push9's trigger pair, with defaults 120 and 2, matches push6's defaults.
         */
        public int getPush9TriggerTime() {return push9TriggerTime;}

        public int getPush9TriggerLevel() {return push9TriggerLevel;}

        public int getPush9Priority() {
            return push9Priority;
        }

        public int getPush10Priority() {
            return push10Priority;
        }

        public String getPush1ShowTime() {
            return push1ShowDurationHour;
        }

        public String getPush2ShowTime() {
            return push2ShowDurationHour;
        }

        public String getPush3ShowTime() {
            return push3ShowDurationHour;
        }

        public String getPush4ShowTime() {
            return push4ShowDurationHour;
        }

        public String getPush4DialogShowTime() {
            return push4DialogShowDurationHour;
        }

        public String getPush5ShowTime() {
            return push5ShowDurationHour;
        }

        public String getPush6ShowTime() {
            return push6ShowDurationHour;
        }

        public String getPush7ShowTime() {
            return push7ShowDurationHour;
        }

        public String getPush8ShowTime() {
            return push8ShowDurationHour;
        }

        /**
         * Returns -1 unless push1_dismis_time is configured, as do the other dismiss getters up to
         * push10.
         */
        public int getPush1DismissTime() {
            return push1DismisTime;
        }

        public int getPush2DismissTime() {
            return push2DismisTime;
        }

        public int getPush3DismissTime() {
            return push3DismisTime;
        }

        public int getPush4DismissTime() {
            return push4DismisTime;
        }

        public int getPush5DismissTime() {
            return push5DismisTime;
        }

        public int getPush6DismissTime() {
            return push6DismisTime;
        }

        public int getPush7DismissTime() {
            return push7DismisTime;
        }

        public int getPush8DismissTime() {
            return push8DismisTime;
        }

        public int getPush9DismissTime() {
            return push9DismisTime;
        }

        public int getPush10DismissTime() {
            return push10DismisTime;
        }

        public byte getPush1UIStyle() {
            return push1UiStyle;
        }

        public byte getPush1TitleStyle() {
            return push1TitleStyle;
        }

        public byte getPush2UIStyle() {
            return push2UiStyle;
        }

        public byte getPush2TitleStyle() {
            return push2TitleStyle;
        }

        public byte getPush3UIStyle() {
            return push3UiStyle;
        }

        public byte getPush3TitleStyle() {
            return push3TitleStyle;
        }

        public byte getPush3ContentStyle() {
            return push3ContentStyle;
        }

        public byte getPush4UIStyle() {
            return push4UiStyle;
        }

        public byte getPush4TitleStyle() {
            return push4TitleStyle;
        }

        public byte getPush4ContentStyle() {
            return push4ContentStyle;
        }

        public byte getPush5UIStyle() {
            return push5UiStyle;
        }

        public byte getPush5TitleStyle() {
            return push5TitleStyle;
        }

        public byte getPush6UIStyle() {
            return push6UiStyle;
        }

        public byte getPush6TitleStyle() {
            return push6TitleStyle;
        }

        public byte getPush6ContentStyle() {
            return push6ContentStyle;
        }

        public byte getPush7UIStyle() {
            return push7UiStyle;
        }

        public byte getPush7TitleStyle() {
            return push7TitleStyle;
        }

        public byte getPush7ContentStyle() {
            return push7ContentStyle;
        }

        public byte getPush8UIStyle() {
            return push8UiStyle;
        }

        public byte getPush8TitleStyle() {
            return push8TitleStyle;
        }

        public byte getPush8ContentStyle() {
            return push8ContentStyle;
        }

        public boolean isPush1Enabled() {
            return push1Show;
        }

        public boolean isPush2Enabled() {
            return push2Show;
        }

        public boolean isPush3Enabled() {
            return push3Show;
        }

        public boolean isPush4Enabled() {
            return push4Show;
        }

        public boolean isPush5Enabled() {
            return push5Show;
        }

        public boolean isPush6Enabled() {
            return push6Show;
        }

        public boolean isPush7Enabled() {
            return push7Show;
        }

        public boolean isPush8Enabled() {
            return push8Show;
        }

        /**
         * Reads push1_show_time, with default 300.
         */
        public int getPush1DelaySeconds() {
            return push1ShowTime;
        }

        /**
         * Reads push1_close_time, with default 60.
         */
        public int getPush1ClosePushSeconds() {
            return push1CloseTime;
        }

        public int getPush1Limit() {
            return push1DayTimes;
        }

        public int getPush2TempThreshold() {
            return push2Temperature;
        }

        public int getPush2Limit() {
            return push2DayTimes;
        }

        public int getPush3Threshold() {
            return push3ThresholdLevel;
        }

        public int getPush3Limit() {
            return push3DayTimes;
        }

        /**
         * Returns the level from the key ending in _show (default 20). Threshold2 returns the
         * _cancle level (35), and Threshold3 the _unlock level (50).
         */
        public int getPush4Threshold1() {
            return push4ThresholdLevelShow;
        }

        public int getPush4Threshold2() {
            return push4ThresholdLevelCancle;
        }

        public int getPush4Threshold3() {
            return push4ThresholdLevelUnlock;
        }

        public int getPush4Limit() {
            return push4DayTimes;
        }

        /**
         * Returns push5_not_use_days, with default 2.
         */
        public int getPush5Days() {
            return push5NotUseDays;
        }

        public int getPush5Limit() {
            return push5DayTimes;
        }

        public int getPush6TriggerTime() {
            return push6TriggerTime;
        }

        public int getPush6TriggerLevel() {
            return push6TriggerLevel;
        }

        public int getPush6Limit() {
            return push6DayTimes;
        }

        public int getPush1Priority() {
            return push1Priority;
        }

        public int getPush2Priority() {
            return push2Priority;
        }

        public int getPush3Priority() {
            return push3Priority;
        }

        public int getPush4Priority() {
            return push4Priority;
        }

        public int getPush5Priority() {
            return push5Priority;
        }

        public int getPush6Priority() {
            return push6Priority;
        }

        public int getPush7Priority() {
            return push7Priority;
        }

        public int getPush8Priority() {
            return push8Priority;
        }

        /**
         * With the default of 0, this returns zero for the first-day bucket.
         */
        public int getFirstDayMaxShowCount() {
            return pushDay1;
        }

        public int getDay2To3MaxShowCount() {
            return pushDay2_3;
        }

        public int getDay4To7MaxShowCount() {
            return pushDay4_7;
        }

        /**
         * Reads the push_day7_ key, with default 6.
         */
        public int getDefaultMaxShowCount() {
            return pushDay7;
        }

        public int getPush7Days() {
            return push7Days;
        }

        /**
         * Returns push7_level, with default 80.
         */
        public int getPush7Threshold() {
            return push7Level;
        }

        public int getPush7Limit() {
            return push7DayTimes;
        }

        public int getPush8Limit() {
            return push8DayTimes;
        }

        public int getPush8Days() {
            return push8Days;
        }

        public int getPush4DialogLimit() {
            return push4DialogDayTimes;
        }

        /**
         * Defaults to false, separately from push4's own flag.
         */
        public boolean isPush4DialogEnabled() {
            return push4DialogShow;
        }

        public int getPush4DialogThreshold1() {
            return push4DialogThresholdLevelShow;
        }

        public int getPush4DialogThreshold2() {
            return push4DialogThresholdLevelCancle;
        }

        public int getPush4DialogThreshold3() {
            return push4DialogThresholdLevelUnlock;
        }

        /**
         * Lists only the push1 to push8 and push4 dialog settings. The push9 to push13 settings,
         * all show-hour windows, dismiss times, intervals and allowResidentNoti are missing from
         * the text.
         */
        @Override public String toString() {
            return "ShowNotification{" +
                    "push1_show=" + push1Show +
                    ", push2_show=" + push2Show +
                    ", push3_show=" + push3Show +
                    ", push4_show=" + push4Show +
                    ", push4_dialog_show=" + push4DialogShow +
                    ", push5_show=" + push5Show +
                    ", push6_show=" + push6Show +
                    ", push7_show=" + push7Show +
                    ", push8_show=" + push8Show +
                    ", push1_show_time=" + push1ShowTime +
                    ", push1_close_time=" + push1CloseTime +
                    ", push1_day_times=" + push1DayTimes +
                    ", push2_temperature=" + push2Temperature +
                    ", push2_day_times=" + push2DayTimes +
                    ", push3_threshold_level=" + push3ThresholdLevel +
                    ", push3_day_times=" + push3DayTimes +
                    ", push4_threshold_level_show=" + push4ThresholdLevelShow +
                    ", push4_threshold_level_cancle=" + push4ThresholdLevelCancle +
                    ", push4_threshold_level_unlock=" + push4ThresholdLevelUnlock +
                    ", push4_dialog_threshold_level_show=" + push4DialogThresholdLevelShow +
                    ", push4_dialog_threshold_level_cancle=" + push4DialogThresholdLevelCancle +
                    ", push4_dialog_threshold_level_unlock=" + push4DialogThresholdLevelUnlock +
                    ", push4_dialog_day_times=" + push4DialogDayTimes +
                    ", push4_day_times=" + push4DayTimes +
                    ", push5_not_use_days=" + push5NotUseDays +
                    ", push5_day_times=" + push5DayTimes +
                    ", push6_trigger_time=" + push6TriggerTime +
                    ", push6_trigger_level=" + push6TriggerLevel +
                    ", push6_day_times=" + push6DayTimes +
                    ", push1_priority=" + push1Priority +
                    ", push2_priority=" + push2Priority +
                    ", push3_priority=" + push3Priority +
                    ", push4_priority=" + push4Priority +
                    ", push5_priority=" + push5Priority +
                    ", push6_priority=" + push6Priority +
                    ", push7_priority=" + push7Priority +
                    ", push8_priority=" + push8Priority +
                    ", push_day1=" + pushDay1 +
                    ", push_day2_3=" + pushDay2_3 +
                    ", push_day4_7=" + pushDay4_7 +
                    ", push_day7_=" + pushDay7 +
                    ", push7_days=" + push7Days +
                    ", push7_level=" + push7Level +
                    ", push7_day_times=" + push7DayTimes +
                    ", push8_day_times=" + push8DayTimes +
                    ", push8_days=" + push8Days +
                    ", push1_ui_style=" + push1UiStyle +
                    ", push1_title_style=" + push1TitleStyle +
                    ", push2_ui_style=" + push2UiStyle +
                    ", push2_title_style=" + push2TitleStyle +
                    ", push3_ui_style=" + push3UiStyle +
                    ", push3_title_style=" + push3TitleStyle +
                    ", push3_content_style=" + push3ContentStyle +
                    ", push4_ui_style=" + push4UiStyle +
                    ", push4_title_style=" + push4TitleStyle +
                    ", push4_content_style=" + push4ContentStyle +
                    ", push5_ui_style=" + push5UiStyle +
                    ", push5_title_style=" + push5TitleStyle +
                    ", push6_ui_style=" + push6UiStyle +
                    ", push6_title_style=" + push6TitleStyle +
                    ", push6_content_style=" + push6ContentStyle +
                    ", push7_ui_style=" + push7UiStyle +
                    ", push7_title_style=" + push7TitleStyle +
                    ", push7_content_style=" + push7ContentStyle +
                    ", push8_ui_style=" + push8UiStyle +
                    ", push8_title_style=" + push8TitleStyle +
                    ", push8_content_style=" + push8ContentStyle +
                    '}';
        }
    }

    /**
     * No field has an initializer, so a missing key gives false or 0. The fallback from
     * getRatingConfig therefore has ifShow false, a daily maximum of 0 and an interval of 0.
     */
    public static class ScoreDialog {
        @SerializedName("ifShow")
        private boolean ifShow;
        @SerializedName("maxShowCountEveryDay")
        private int maxShowCountEveryDay;
        @SerializedName("timeInterval")
        private int timeInterval;
        @SerializedName("oldUserDays")
        private int oldUserDays;//老用户天数间隔

        public int getTimeInterval() {
            return timeInterval;
        }

        public int getOldUserDays() {
            return oldUserDays;
        }

        public boolean isIfShow() {
            return ifShow;
        }

        public int getMaxShowCountEveryDay() {
            return maxShowCountEveryDay;
        }
    }

    /**
     * Holds a single package name with a built-in fallback.
     */
    public static class Navigation {
        @SerializedName("jcPackage")
        private String jcPackage;

        /**
         * TextUtils.isEmpty is true for both null and "", so either one is replaced by a fixed
         * package name. That name is then stored and returned by later calls.
         */
        public String getJcPackage() {
            if (TextUtils.isEmpty(jcPackage)) {
                jcPackage = "com.example.cleaner";
            }
            return jcPackage;
        }
    }

    /**
     * interval, perDayMaxTimes and mainSwitch have defaults of 24, 1 and 1 but no getters in this
     * class. Only the version code and the URL are read here.
     */
    public static class UpdateControl {
        @SerializedName("updateUrl")
        private String updateUrl;
        @SerializedName("interval")
        private long interval = 24;
        @SerializedName("perDayMaxTimes")
        private int perDayMaxTimes = 1;
        @SerializedName("mainSwitch")
        private int mainSwitch = 1;
        /**
         * -1 means the value was not configured. getLastVersionCode replaces any value of 0 or
         * below.
         */
        @SerializedName("lastVersionCode")
        private int lastVersionCode = -1;
        @SerializedName("lastVersionName")
        private String lastVersionName = "";

        /**
         * If no positive code was configured, asks AppInfo2 for the version code using
         * MyApp.getAppContext(), so that context must be available at the first such call. The
         * result is cached in the field. If the lookup also returns 0 or less, the next call
         * queries again.
         */
        public int getLastVersionCode() {
            if (lastVersionCode <= 0) {
                lastVersionCode = AppInfo2.getInstance(MyApp.getAppContext()).getVersionCode();
            }
            return lastVersionCode;
        }

        /**
         * An empty or missing updateUrl is replaced by a fixed store-page address, which is then
         * stored.
         */
        public String getUpdateUrl() {
            if (TextUtils.isEmpty(updateUrl)) {
                updateUrl = "https://play.google.com/store/apps/details?id=com.example.optimizer";
            }
            return updateUrl;
        }
    }

    /**
     * Each host getter maps one JSON key to a fixed fallback address, used when the value is null
     * or empty and then stored. The method names do not follow the keys: getHost reads weather,
     * getAioHost misc, getConfigHost cf, getWfUrl wf, getAnalyticsHost tj and getFeedbackHost fb.
     */
    public static class Domain {
        @SerializedName("cf")
        private String cf;
        @SerializedName("wf")
        private String wf;
        @SerializedName("tj")
        private String tj;

        @SerializedName("misc")
        private String misc;
        @SerializedName("weather")
        private String weather;

        /**
         * A value of only whitespace is not empty to TextUtils.isEmpty and is returned as it is.
         * The same holds for every other host getter.
         */
        public String getHost() {
            if (TextUtils.isEmpty(weather)) {
                weather = "https://weather.service.example";
            }
            return weather;
        }

        public String getAioHost() {
            if (TextUtils.isEmpty(misc)) {
                misc = "https://misc.service.example";
            }
            return misc;
        }

        public String getConfigHost() {
            if (TextUtils.isEmpty(cf)) {
                cf = "https://cf.service.example";
            }
            return cf;
        }

        public String getWfUrl() {
            if (TextUtils.isEmpty(wf)) {
                wf = "https://wf.service.example";
            }
            return wf;
        }

        public String getAnalyticsHost() {
            if (TextUtils.isEmpty(tj)) {
                tj = "https://stt.service.example";
            }
            return tj;
        }

        /**
         * Declared after the methods but bound by Gson like the other fields. getFeedbackHost
         * gives it the same empty-value fallback.
         */
        @SerializedName("fb")
        private String fb;

        public String getFeedbackHost() {
            if (TextUtils.isEmpty(fb)) {
                fb = "https://feedback.service.example";
            }
            return fb;
        }
    }

    /**
     * Has no fields, like IfShowControl, so any object under permissionDialog parses to an
     * instance with no state.
     */
    public static class PermissionDialog {

    }

    public static class GuideTip {
        @SerializedName("tipShowInterval")
        private int[] tipShowInterval;

        /**
         * Only null triggers the default {1, 10, 30}. An empty JSON array gives a zero-length
         * array, which is returned unchanged. The stored array itself is returned, so a caller's
         * writes change this config.
         */
        public int[] getTipShowInterval() {
            if (tipShowInterval == null) {
                tipShowInterval = new int[]{1, 10, 30};
            }
            return tipShowInterval;
        }
    }

    public static class CountryLimit {
        @SerializedName("countryList")
        private ArrayList<String> countryList;

        /**
         * With no countryList, builds a list holding the single entry "id" and stores it. An empty
         * list from the JSON stays empty. The list is returned directly, so changes made by a
         * caller stay in this object.
         */
        public ArrayList<String> getCountryList() {
            if (countryList == null) {
                countryList = new ArrayList<>();
                countryList.add("id");
            }
            return countryList;
        }
    }

    /**
     * The two defaults are 7200, held as a long, and 24*60*60 = 86400, held as an int. Both
     * getters return them without converting units.
     */
    public static class Shortcut {
        @SerializedName("dismis_icon_delay_time_threshold")
        private long dismisIconDelayThreshold = 7200;
        @SerializedName("show_launch_delay_time_threshold")
        private int showLaunchDelayThreshold = 24 * 60 * 60;

        public long getDismisIconDelayThreshold() {
            return dismisIconDelayThreshold;
        }

        public int getShowLaunchDelayThreshold() {
            return showLaunchDelayThreshold;
        }
    }

    public static class FullScreenAdConfig {
        @SerializedName("delay")
        private int delay = 0;
        @SerializedName("fullScreenInterval")
        private int[] fullScreenInterval;
        private boolean fullScreenPending = false;
        @SerializedName("fullScreenAdSwitch")
        private boolean fullScreenAdSwitch = true;
        @SerializedName("fullScreenDelay")
        private int fullScreenDelay = 12;
        @SerializedName("limitCountPerDay")
        private int limitCountPerDay = 1;


        /**
         * Returns the delay key (default 0) under a name that speaks of minutes. The class itself
         * converts no units.
         */
        public int getCooldownMinutes() {
            return delay;
        }

        public boolean isFullScreenPending() {
            return fullScreenPending;
        }

        /**
         * Reads fullScreenDelay (default 12), not fullScreenInterval; these are two separate
         * settings.
         */
        public int getIntervalHours() {
            return fullScreenDelay;
        }

        public int getDailyLimit() {
            return limitCountPerDay;
        }

        /**
         * A null array gives the default {2, 6, 6, 6}, which is stored for later calls. An array
         * from the JSON is returned at whatever length it has, so code that indexes into it needs
         * to check that length.
         */
        public int[] getFullScreenInterval() {
            if (fullScreenInterval == null) {
                fullScreenInterval = new int[]{2, 6, 6, 6};
            }
            return fullScreenInterval;
        }

        /**
         * Defaults to true, so a missing adcontrol section leaves the switch on.
         */
        public boolean isSwitchOn() {
            return fullScreenAdSwitch;
        }

    }

    /**
     * Its fields are package-private with initializers. shortcutCheck has no getter here, and
     * getBatteryGuardDelay returns 18000 by default.
     */
    public static class CenterControl {
        @SerializedName("battery_guard")
        boolean batteryGuard = true;
        @SerializedName("noti_agg")
        boolean notiAgg = true;

        @SerializedName("jobservice")
        boolean jobService = true;

        @SerializedName("shortcut_check")
        boolean shortcutCheck = true;

        @SerializedName("battery_guard_delay")
        long batteryGuardDelay = 18000;

        public long getBatteryGuardDelay() {
            return batteryGuardDelay;
        }

        public boolean isBatteryGuard() {
            return batteryGuard;
        }

        public boolean isNotiAgg() {
            return notiAgg;
        }

        public boolean isJobService() {
            return jobService;
        }

    }


    /**
     * The interval and the dialog day limits, plus two dialog switches that getters create when
     * absent.
     */
    public static class DialogControl {
        /**
         * Has both an initializer and a null check in getIntervals. The initializer covers an
         * absent key. The getter covers interval sent as JSON null, which Gson writes over the
         * initializer.
         */
        @SerializedName("interval")
        private int[] interval = new int[]{1, 3, 3, 6};

        /**
         * Read by getLimit1 to getLimit4 in this order, with defaults 0, 6, 6 and 12.
         */
        @SerializedName("dialog_day1_max_times")
        int day1MaxTimes = 0;

        @SerializedName("dialog_day2_3_max_times")
        int day2_3MaxTimes = 6;

        @SerializedName("dialog_day4_7_max_times")
        int day4_7MaxTimes = 6;

        @SerializedName("dialog_day7_max_times")
        int day7MaxTimes = 12;

        /**
         * No initializer. getBatteryGuardDialog and getCoverDialog create a DialogSwitch, open by
         * default, when a switch is missing, and store it.
         */
        @SerializedName("dialog_battery_guard")
        DialogSwitch dialogBatteryGuard;

        @SerializedName("dialog_cover")
        DialogSwitch dialogCover;

        public int[] getIntervals() {
            if (interval == null) {
                interval = new int[]{1, 3, 3, 6};
            }
            return interval;
        }

        public int getLimit1() {
            return day1MaxTimes;
        }

        public int getLimit2() {
            return day2_3MaxTimes;
        }

        public int getLimit3() {
            return day4_7MaxTimes;
        }

        public int getLimit4() {
            return day7MaxTimes;
        }

        public DialogSwitch getBatteryGuardDialog() {
            if (dialogBatteryGuard == null) {
                dialogBatteryGuard = new DialogSwitch();
            }
            return dialogBatteryGuard;
        }

        public DialogSwitch getCoverDialog() {
            if (dialogCover == null) {
                dialogCover = new DialogSwitch();
            }
            return dialogCover;
        }
    }

    /**
     * The main-card limits and the shortcut-check delay and duration (300 and 60) have defaults
     * but no getters here. The result-card limits, its interval and the two card switches are read
     * through getters.
     */
    public static class CardControl {
        @SerializedName("main_card_day1_max_times")
        int mainCardDay1MaxTimes = 0;
        @SerializedName("main_card_day2_3_max_times")
        int mainCardDay2_3MaxTimes = 6;
        @SerializedName("main_card_day4_7_max_times")
        int mainCardDay4_7MaxTimes = 6;
        @SerializedName("main_card_day7_max_times")
        int mainCardDay7MaxTimes = 12;

        @SerializedName("result_card_interval")
        int[] resultCardInterval;

        @SerializedName("result_card_day1_max_times")
        int resultCardDay1MaxTimes = 0;
        @SerializedName("result_card_day2_3_max_times")
        int resultCardDay2_3MaxTimes = 6;
        @SerializedName("result_card_day4_7_max_times")
        int resultCardDay4_7MaxTimes = 6;
        @SerializedName("result_card_day7_max_times")
        int resultCardDay7MaxTimes = 12;

        @SerializedName("start_check_shortcut_delay")
        int startCheckShortcutDelay = 300;

        @SerializedName("start_check_shortcut_duration")
        int startCheckShortcutDuration = 60;

        @SerializedName("card_notification_aggregate")
        CardSwitch cardNotificationAggregate;
        @SerializedName("card_battery_guard")
        CardSwitch cardBatteryGuard;

        /**
         * A null array gives {1, 3, 3, 3}, which is stored. An array from the JSON is returned at
         * its own length.
         */
        public int[] getResultCardInterval() {
            if (resultCardInterval == null) {
                resultCardInterval = new int[]{1, 3, 3, 3};
            }
            return resultCardInterval;
        }

        /**
         * The result-card limits default to 0, 6, 6 and 12 for the first day, days 2-3, days 4-7
         * and later.
         */
        public int getResultDay1MaxTimes() {
            return resultCardDay1MaxTimes;
        }

        public int getResultDay2_3MaxTimes() {
            return resultCardDay2_3MaxTimes;
        }

        public int getResultDay4_7MaxTimes() {
            return resultCardDay4_7MaxTimes;
        }

        public int getResultDay7MaxTimes() {
            return resultCardDay7MaxTimes;
        }

        /**
         * The fallback is open with priority 0, numerically below the battery-guard fallback's 1.
         * If the JSON sends this object without a priority field, CardSwitch's initializer gives
         * it 1 instead of 0.
         */
        public CardSwitch getCardNotificationAggregate() {
            if (cardNotificationAggregate == null) {
                cardNotificationAggregate = new CardSwitch();
                cardNotificationAggregate.priority = 0;
                cardNotificationAggregate.open = true;
            }
            return cardNotificationAggregate;
        }

        /**
         * The fallback values, priority 1 and open true, equal CardSwitch's own defaults, so this
         * switch looks the same whether it came from the JSON without those fields or from this
         * fallback.
         */
        public CardSwitch getCardBatteryGuard() {
            if (cardBatteryGuard == null) {
                cardBatteryGuard = new CardSwitch();
                cardBatteryGuard.priority = 1;
                cardBatteryGuard.open = true;
            }
            return cardBatteryGuard;
        }
    }

    /**
     * Creates the promoteConfig section with its defaults when absent and stores it, like the
     * other lazily filled sections.
     */
    public PromoteConfig getPromoteConfig() {
        if (promoteConfig == null) {
            promoteConfig = new PromoteConfig();
        }
        return promoteConfig;
    }

    /**
     * The string fields start as "", so their getters return empty text rather than null when keys
     * are missing. A key sent as explicit JSON null still sets null, because these getters do no
     * check.
     */
    public static class PromoteConfig {

        /**
         * Defaults to false, so promotion stays off unless the config enables it.
         */
        @SerializedName("switchState")
        private boolean switchState = false;

        @SerializedName("packageName")
        private String packageName = "";

        public String getPackageName() {
            return packageName;
        }

        @SerializedName("logoUrl")
        private String logoUrl = "";
        @SerializedName("contentImageUrl")
        private String contentImageUrl = "";
        private String description = "";
        /**
         * Bound to the key countsubheadryList, although the field holds a single String. JSON
         * sending an array under that key would not parse into this field.
         */
        @SerializedName("countsubheadryList")
        private String countSubheader = "";
        @SerializedName("buttonText")
        private String buttonText = "";
        /**
         * The key is lunchClass as written, and getLunchClass returns the value unchanged.
         */
        @SerializedName("lunchClass")
        private String lunchClass = "";
        @SerializedName("showInterval")
        private int[] showInterval;

        public boolean isPromoteEnabled() {
            return switchState;
        }

        /**
         * getImageUrl1 returns logoUrl and getImageUrl2 returns contentImageUrl.
         */
        public String getImageUrl1() {
            return logoUrl;
        }

        public String getImageUrl2() {
            return contentImageUrl;
        }

        public String getDescription() {
            return description;
        }

        public String getCountSubheader() {
            return countSubheader;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getLunchClass() {
            return lunchClass;
        }

        /**
         * Reads the showInterval key. A null value gives five entries of 1, which are stored and
         * handed to the caller as the same array.
         */
        public int[] getShowCountConfig() {
            if (showInterval == null) {
                showInterval = new int[]{1, 1, 1, 1, 1};
            }
            return showInterval;
        }
    }

    /**
     * open defaults to true, both when a DialogControl getter creates the switch and when the JSON
     * gives an object that lacks the key.
     */
    public static class DialogSwitch {
        @SerializedName("open")
        boolean open = true;

        public boolean isOpen() {
            return open;
        }
    }

    /**
     * priority has no getter in this class. CardControl sets it directly through package access
     * when it builds its fallbacks.
     */
    public static class CardSwitch {
        @SerializedName("priority")
        int priority = 1;

        @SerializedName("open")
        boolean open = true;

        /**
         * Returns true unless the JSON sets open to false.
         */
        public boolean isOpen() {
            return open;
        }
    }
}
