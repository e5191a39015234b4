/*
 * Models the Gson-parsed reply to an ad-unit fetch: a status and message plus an AdUnits block
 * that groups rewarded-video, native and app-wall units. Each unit carries its own list of
 * AdNetwork entries, and callers test the parsed object with isFailed before reading any units.
 */
package nativesdk.ad.adsdk.common.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetchAdUnitInfo {
    /**
     * Treats the reply as failed when it is null, has no ad_units block, or its status is anything
     * but the exact string "OK"; a passing reply can still hold null unit lists, since the lists
     * inside AdUnits are not checked.
     */
    public static boolean isFailed(FetchAdUnitInfo mInfo) {
        return mInfo == null || mInfo.adUnits == null || !"OK".equals(mInfo.status);
    }

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("ad_units")
    public AdUnits adUnits;

    public static class AdUnits {
        @SerializedName("rewardedvideos")
        public List<RewardedVideoUnit> rewardedVideoAdUnits;

        @SerializedName("natives")
        public List<NativeUnit> nativeUnits;

        @SerializedName("appwalls")
        public List<AppWallUnit> appwallUnits;
    }

    public static class AppWallUnit {
        @SerializedName("unit_name")
        public String unitName;

        @SerializedName("unit_id")
        public String unitId;

        @SerializedName("ad_networks")
        public List<AdNetwork> adNetworks;
    }

    public static class RewardedVideoUnit {
        @SerializedName("unit_name")
        public String unitName;

        @SerializedName("unit_id")
        public String unitId;

        /**
         * Gson leaves fields absent from the JSON at their Java defaults, so a missing cap, amount
         * or count reads as 0 and a missing flag as false.
         */
        @SerializedName("max_cap_imp")
        public int maxCapImp;

        @SerializedName("frequency_cap")
        public int frequencyCap;

        @SerializedName("reward_item")
        public String rewardItem;

        @SerializedName("reward_amount")
        public int rewardAmount;

        @SerializedName("ad_networks")
        public List<AdNetwork> adNetworks;
    }



    public static class NativeUnit {

        @SerializedName("unit_name")
        public String unitName;

        @SerializedName("unit_id")
        public String unitId;

        @SerializedName("carousel_num")
        public int carouselNum;

        @SerializedName("carousel_allow")
        public boolean carouselAllow;

        @SerializedName("video_allow")
        public boolean videoAllow;

        @SerializedName("refresh_time")
        public int refreshTime;

        @SerializedName("style")
        public int style;

        @SerializedName("ad_networks")
        public List<AdNetwork> adNetworks;
    }


    /**
     * Has no SerializedName annotations, so Gson matches its JSON keys by the field names platform
     * and key.
     */
    public static class AdNetwork {
        public String platform;
        public String key;

        public AdNetwork(String platform, String key){
            this.platform = platform;
            this.key = key;
        }
    }
}
