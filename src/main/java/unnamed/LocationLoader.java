/*
 * Singleton that turns raw coordinates into a cached address and triggers the weather fetch.
 * onCoordinatesReceived compares a new fix with the stored one. On a change it stores the new pair
 * and fetchLocation requests an address; the reply reaches onDataChanged, which keeps a valid
 * address and calls WeatherDataLoader.updateLocation. With no change it replays the cached address
 * through onDataChanged. Coordinates are held as strings and persisted through WeatherUtils, and
 * the address in data starts from preferences.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * 负责定位数据拉取，缓存，对外提供数据接口
 */
public class LocationLoader extends BaseDataLoader<WeatherModels.LocationInfo> {
    private String latitude;
    private String longitude;

    public static LocationLoader getInstance(Context context) {
        // String literals are interned, so every call locks the same object; only creation runs
        // under the lock.
        synchronized ("WeatherLocationLoader") {
            if (instance == null) {
                instance = new LocationLoader(context);
            }
        }
        return instance;
    }

    private LocationLoader(Context context) {
        super(context);
        // A missing stored value reads as 0 and becomes "0.0". That string is non-empty, so getUrl
        // accepts it, while onCoordinatesReceived parses it back to 0 and treats it as unknown.
        latitude = "" + WeatherUtils.getLastLatitude(context.getApplicationContext());
        longitude = "" + WeatherUtils.getLastLongitude(context.getApplicationContext());
        // data stays null when no address was stored.
        data = WeatherUtils.getWeatherLocation(context.getApplicationContext());
        DebugLog2.logDebug("WeatherLog", "init WeatherLocationLoader");
    }

    static LocationLoader instance;
    long lastUpdateTime = 0;
    WeatherModels.LocationInfo emptyLocation = new WeatherModels.LocationInfo();

    /**
     * 地址数据拉取成功，缓存并重新检查拉取天气数据
     *
     * @param data
     * @param isAutoLocate
     */
    @Override
    public void onDataChanged(WeatherModels.LocationInfo data, boolean isAutoLocate) {
        DebugLog2.logDebug("WeatherLog", "locationLoader:onDataChanged");
        // Addresses without a city or location code are ignored; isAutoLocate is not used here.
        if (isValidLocation(data)) {
            DebugLog2.logDebug("WeatherLog", "locationLoader:onDataChanged:location is valid");
            this.data = data;
            WeatherDataLoader.getInstance(context).updateLocation(data);
        }

    }

    @Override
    public String getUrl() {
        // With latitude "1.5" and longitude "2.5" the URL ends in
        // /location/index?lat=1.5&longt=2.5. If either string is empty the result is empty and
        // fetchLocation sends nothing.
        return isLatitudeValid(latitude) && isLongitudeValid(longitude) ? RemoteConfig.getConfig(context).getServerConfig().getHost() + "/location/index?lat=" + latitude + "&longt=" + longitude : "";
    }

    /**
     * 检查地址是否变更
     */
    private boolean hasLocationChanged(double x, double y, double lastLati, double lastlong) {
        boolean hasChanged;
        // The order of checks matters. No valid cached address forces a change, then unknown last
        // coordinates force a change, then unknown current coordinates keep the old address. Only
        // when all are known is the distance compared, and 1 km or more counts as a change
        // (haversineDistance gives kilometres).
        if (!isValidLocation(data)) {
            DebugLog2.logDebug("WeatherLog", "WLocationLoader:checkLocationChange:数据无效 ==》 位置变动");
            hasChanged = true;
        } else if (isZero(lastLati) || isZero(lastlong)) {
            DebugLog2.logDebug("WeatherLog", "WLocationLoader:checkLocationChange:上次坐标无效 ==》 位置变动");
            hasChanged = true;
        } else if (isZero(x) || isZero(y)) {
            DebugLog2.logDebug("WeatherLog", "WLocationLoader:checkLocationChange:当前坐标无效 ==》 位置不变");
            hasChanged = false;
        } else {
            double distance = DistanceUtils.haversineDistance(x, y, lastLati, lastlong);
            DebugLog2.logDebug("WeatherLog", "WLocationLoader:checkLocationChange:距离变动 " + (distance >= 1) + " ==》 位置变动");
            hasChanged = distance >= 1;
        }
        return hasChanged;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    private boolean isZero(double value) {
        return value == 0;
    }

    /**
     * With a valid address this always returns true and skips the throttle. Otherwise it returns
     * true at most once per 60 s and records the time: after a true result at time T, calls at
     * T+30 s and T+61 s give false and then true.
     */
    @Override
    public boolean needsUpdate() {
        boolean needUpdate = false;

        if (isValidLocation(data)) {
            return true;
        }

        long now = System.currentTimeMillis();
        if (now > lastUpdateTime + 60000L) {
            lastUpdateTime = now;
            needUpdate = true;
        }

        return needUpdate;
    }


    /**
     * Only emptiness is checked; a non-numeric string passes and makes Double.parseDouble throw
     * later.
     */
    private boolean isLatitudeValid(String latitue) {
        return !TextUtils.isEmpty(latitue);
    }

    private boolean isLongitudeValid(String longitude) {
        return !TextUtils.isEmpty(longitude);
    }


    /**
     * 保存位置信息
     *
     * @param latitue
     * @param longitude
     */
    private void saveCoordinates(final String latitue, final String longitude) {
        boolean latitueValid = isLatitudeValid(latitue);
        boolean longitudeValid = isLongitudeValid(longitude);
        if (latitueValid && longitudeValid) {
            this.latitude = latitue;
            this.longitude = longitude;
            // saveLastLocation drops the pair if either value is 0.
            WeatherUtils.saveLastLocation(context, Double.parseDouble(this.latitude), Double.parseDouble(this.longitude));
        }
    }

    /**
     * 保存并检查坐标变化
     *
     * @param latitude
     * @param longitude
     */
    public void onCoordinatesReceived(String latitude, String longitude) {
        DebugLog2.logDebug("WeatherLog", "onLocationSuccess:" + latitude + " : " + longitude);
        // Empty strings become 0, which hasLocationChanged treats as an unknown coordinate.
        double x1 = TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude);
        double y1 = TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude);

        //上一次位置
        double lastX = TextUtils.isEmpty(this.latitude) ? 0 : Double.parseDouble(this.latitude);
        double lastY = TextUtils.isEmpty(this.longitude) ? 0 : Double.parseDouble(this.longitude);

        DebugLog2.logInfo("WeatherLog", "lastLati:"+lastX + "lastLongt" +lastY);
        if (hasLocationChanged(x1, y1, lastX, lastY)) {
            //位置更新则重新拉取地址信息
            saveCoordinates(latitude, longitude);
            // Coordinates are saved first because getUrl reads them for the address request.
            fetchLocation();
            DebugLog2.logDebug("WeatherLog", "WeatherLocationLoader坐标变更 重新获得地址");
        } else {
            // This branch is reached only with a valid cached address, since an invalid one makes
            // hasLocationChanged return true, so onDataChanged passes it on to WeatherDataLoader.
            onDataChanged(data, true);
        }
    }

    /**
     * 地址拉取失败，使用上次可用的地址拉取天气
     */
    public void onLocationFailed() {
        // With no valid address nothing is fetched.
        if (isValidLocation(data)) {
            DebugLog2.logDebug("WeatherLog", "WeatherLocationLoader : 地址获取失败，拉取之前地址天气");
            WeatherDataLoader.getInstance(context).fetchWeather();
        }
    }


    public boolean isValidLocation(WeatherModels.LocationInfo locationInfo) {
        return locationInfo != null && !TextUtils.isEmpty(locationInfo.city) && !TextUtils.isEmpty(locationInfo.locationCode);
    }

}
