/*
 * Models the Gson-parsed reply to an app-wall config fetch: a status and message plus an
 * AppwallConfig that holds a list of DKConfig entries and one BackendConfig of intervals, limits,
 * timeouts and on/off switches. Callers check isFailed on the parsed object before reading the
 * config.
 */
package nativesdk.ad.adsdk.common.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetchAppWallConfigResult {

    /**
     * Fails on a null reply, a missing appwall_config block or any status other than exactly "OK";
     * it does not look inside, so dkConfig and backendConfig may still be null after it passes.
     */
    public static boolean isFailed(FetchAppWallConfigResult info) {
        return info == null|| info.appwallconfig == null|| !"OK".equals(info.status);
    }
    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("appwall_config")
    public AppwallConfig appwallconfig;

    /**
     * Fields of one dk_config list item, read as-is from keys prefixed dkad_; a missing key leaves
     * 0 or null.
     */
    public static final class DKConfig {
        @SerializedName("dkad_priority")
        public int priority;

        @SerializedName("dkad_id")
        public String id;

        @SerializedName("dkad_source")
        public String source;

        @SerializedName("dkad_cache_time")
        public long cacheTime;
    }

    public static final class AppwallConfig {

        @SerializedName("dk_config")
        public List<DKConfig> dkConfig;

        @SerializedName("appwall_backend_config")
        public BackendConfig backendConfig;

    }

    /**
     * Every primitive here that is absent from the JSON keeps its Java default, so a missing
     * switch reads as false and a missing interval, limit or timeout reads as 0; nothing here
     * converts or checks the units of the long values.
     */
    public static final class BackendConfig {
        @SerializedName("mobile_interval")
        public long mobileInterval;

        @SerializedName("wifi_interval")
        public long wifiInterval;

        @SerializedName("max_jump_count")
        public int maxJumpCount;

        @SerializedName("allow_notice_analytics")
        public boolean noticeAnalyticsAllow;

        @SerializedName("network_switch_allow")
        public boolean networkSwithAllow;

        @SerializedName("refdelay")
        public long refDelay;

        @SerializedName("gp_access_allow")
        public boolean allowAccessGP;

        @SerializedName("gp_share_allow")
        public boolean allowShareGP;

        @SerializedName("notice_allow")
        public boolean noticeAllow;

        @SerializedName("notice_max_retry")
        public int maxNoticeRetry;

        @SerializedName("notice_valid_time")
        public long noticeValidTime;

        @SerializedName("ad_count_limit")
        public int adCountLimit;

        @SerializedName("ad_valid_time")
        public long adValidTime;

        @SerializedName("allow_installed_pkg")
        public boolean installedPkgAllow;

        /**
         * Plain string copied from the tabfilter key; it is not split or validated here.
         */
        @SerializedName("tabfilter")
        public String tabFilter;

        @SerializedName("allow_remote_ad")
        public boolean allowRemoteAd;

        @SerializedName("mobile_allow")
        public boolean mobileAllow;

        @SerializedName("wifi_allow")
        public boolean wifiAllow;

        @SerializedName("max_timeout")
        public long maxTimeout;

        @SerializedName("first_stage_interval")
        public long firstStageInterval;

        @SerializedName("second_stage_interval")
        public long secondStageInterval;

        @SerializedName("first_stage_time")
        public long firstStageTime;

        @SerializedName("second_stage_time")
        public long secondStageTime;

        @SerializedName("alarm_allow")
        public boolean alarmAllow;

        @SerializedName("alarm_interval")
        public long alarmInterval;
    }
}
