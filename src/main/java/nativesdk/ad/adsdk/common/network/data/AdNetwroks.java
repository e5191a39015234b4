/*
 * Holds one small settings holder per third-party ad network, each pairing a fixed lowercase name
 * constant with the ids that network needs, such as an app id, unit id, zone id, game id or SDK
 * key. Apx keeps its source id in a static field, so one value serves the whole process.
 */
package nativesdk.ad.adsdk.common.network.data;

public class AdNetwroks {
    public static class Vungle{
        public static final String name = "vungle";
        public String appId;
    }
    public static class Admob{
        public static final String name = "admob";
        public String appId;
        public String unitId;
    }

    public static class Facebook{
        public static final String name = "facebook";
        public String key;
    }

    public static class Unity{
        public static final String name = "unity";
        public String gameId;
        public String placementId;
    }

    public static class AdColony{
        public static final String name = "adcolony";
        public String appId;
        public String zoneId;
    }

    public static class AppLovin{
        public static final String name = "applovin";
        public String sdkKey;
    }

    public static class Apx{
        public static final String name = "apx";
        public static String sourceId;
    }
}
