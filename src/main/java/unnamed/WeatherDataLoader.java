/*
 * Singleton that fetches weather for the stored address. updateLocation records the address and
 * calls fetchWeather, whose URL combines the stored address with LocationLoader's coordinates.
 * BaseDataLoader.onWeatherResponse saves the list and calls onDataChanged, which parses the
 * current observation into lastForecast and stamps the update time. Once lastForecast is set,
 * needsUpdate allows one fetch per 60 s.
 */
package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 天气数据拉取，缓存，对外提供数据接口
 */
public class WeatherDataLoader extends BaseDataLoader<String> {

    public static WeatherDataLoader getInstance(Context context) {
        synchronized ("WeatherDataLoader") {
            if (instance == null) {
                instance = new WeatherDataLoader(context);
            }
        }
        return instance;
    }

    private WeatherDataLoader(Context context) {
        super(context);
        try {
            // If reading preferences throws, location stays null until updateLocation sets it.
            location = WeatherUtils.getWeatherLocation(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        DebugLog2.logDebug("WeatherDataLoader", "est");
    }

    long lastLoadTime = 0;

    static WeatherDataLoader instance;
    WeatherModels.WeatherInfo lastForecast;
    WeatherModels.LocationInfo location;


    @Override
    public void onDataChanged(String data, boolean isAutoLocate) {
        // saveWeatherTime skips a null location, so the time is stored only once an address is
        // known.
        if (isAutoLocate && saveForecast(data)) {
            WeatherUtils.saveWeatherTime(context, location, System.currentTimeMillis());
        }
    }

    @Override
    public String getUrl() {
        // Reads the address from preferences, not the location field.
        WeatherModels.LocationInfo locationInfo = WeatherUtils.getWeatherLocation(context);
        if (!LocationLoader.getInstance(context).isValidLocation(locationInfo)) {
            return "";
        }
        String host = RemoteConfig.getConfig(context).getServerConfig().getHost();
        // Country, state and city are URL-encoded; the location code and coordinate strings go in
        // as they are.
        return host + "/weather/index?l="+locationInfo.locationCode+"&language=" + LocaleUtil.getLocale(context).getLanguage()+ "&wcountry="+encode(locationInfo.country)
                + "&wstate="+encode(locationInfo.state) + "&wcity="+encode(locationInfo.city) + "&lat=" + LocationLoader.getInstance(context).getLatitude()+"&longt="+
                LocationLoader.getInstance(context).getLongitude();
    }

    /**
     * A null value encodes as the text "null".
     */
    private static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }


    @Override
    public boolean needsUpdate() {
        // Before the first parsed forecast every call returns true and lastLoadTime is untouched.
        // Afterwards a call within 60 s of the last recorded time returns false.
        boolean needLoad = true;

        if (lastForecast != null) {
            long now = System.currentTimeMillis();

            if (now <= lastLoadTime + 60000L) {
                needLoad = false;
            } else {
                lastLoadTime = now;
            }
        }
        return needLoad;
    }


    /**
     * 成功解析并保存当前天气信息
     */
    public boolean saveForecast(String data) {
        try {
            WeatherModels.WeatherInfo forecast = WeatherUtils.parseCurrentWeather(data);
            if (forecast != null) {
                lastForecast = forecast;
            }
            // A failed parse keeps the previous lastForecast and returns false.
            return forecast != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public void updateLocation(WeatherModels.LocationInfo locationInfo) {
        this.location = locationInfo;
        DebugLog2.logDebug("WeatherLog", "getNetWeatherDate:WeatherDataLoader");
        fetchWeather();
    }
}
