package mobi.melvono.adlibrary.internal.ad;

public class AdEventConstants {

    /**
     * Show event names, indexed by ad type: 0 rewarded video, 1 FB native, 2 AdMob banner,
     * 4 AdMob app install, 5 AdMob content, 10 AppLovin, 11 InMobi, 12 app wall, 13 bottom guide,
     * 14 flow guide; the other codes have no network here.
     */
    public static final String[] SHOW_PLATFROM_THING = {
            "AD_REWARDED_VIDEO_SHOW",
            "FB_NATIVE_SHOW",
            "ADMOB_BANNER_SHOW",
            "AD_TYPE_3_SHOW",
            "ADMOB_NATIVE_APP_SHOW",
            "ADMOB_NATIVE_CONTENT_SHOW",
            "AD_TYPE_6_SHOW",
            "AD_TYPE_7_SHOW",
            "AD_TYPE_8_SHOW",
            "AD_TYPE_9_SHOW",
            "APPLOVIN_NATIVE_SHOW",
            "AD_INMOBI_NATIVE_SHOW",
            "DOTC_APP_WALL_SHOW",
            "AD_BOTTOM_NATIVE_SHOW",
            "AD_FLOW_GUIDE_SHOW",
    };
}
