package unnamed;

public class DistanceUtils {

    /**
     * WGS-84 equatorial radius, so results come out in kilometres.
     */
    private static double EARTH_RADIUS_KM = 6378.137;

    private static double toRadians(double d) {
        return d * Math.PI / 180.0D;
    }

    /**
     ** 按半正矢公式计算两点间的距离
     **/
    public static double haversineDistance(double lat1, double long1, double lat2, double long2) {
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);

        double radLat1MinusLat2 = radLat1 - radLat2;
        double radLong1MinusLong2 = toRadians(long1) - toRadians(long2);

        double firstSquare = Math.pow(Math.sin(radLat1MinusLat2 / 2), 2);
        double secondLongSquare = Math.pow(Math.sin(radLong1MinusLong2 / 2), 2);
        double sqrt = Math.sqrt(firstSquare + Math.cos(radLat1) * Math.cos(radLat2) * secondLongSquare);

        double asin = Math.asin(sqrt);
        double distance = asin * 2 * EARTH_RADIUS_KM;
        // Rounds to four decimals, i.e. 0.1 m: 12.345678 becomes 12.3457.
        double realDistance = Math.round(distance * 10000) / 10000.0;

        DebugLog2.logDebug("CoordinatorUtils", "distance:" + realDistance);

        /**
         ** 单位：公里
         **/
        return realDistance;
    }

}
