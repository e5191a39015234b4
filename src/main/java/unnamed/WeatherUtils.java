/*
 * Static helpers that parse server JSON into WeatherModels objects and store and read locations,
 * weather lists and timestamps through PrefsUtils. They also format display strings and map
 * condition text to drawable and string resources. parseWeatherList runs parseCurrentWeather and
 * then parseForecast over the same reply. saveWeatherTime writes a timestamp per place, keyed by
 * country_state_city, and also a single MM-dd day string; shouldRefreshWeather reads both to
 * decide whether to fetch again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mobi.fast.booster.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherUtils {

    /**
     * Stores only when both values are non-zero; a zero coordinate leaves the
     * previously stored pair unchanged.
     */
    public static void saveCurrentLocation(Context c, double latitude, double longitude) {
        if (latitude != 0 && longitude != 0) {
            PrefsUtils.putDouble(c, "current_location_latitude", latitude);
            PrefsUtils.putDouble(c, "current_location_longitude", longitude);
        }
    }

    /**
     * Stored as given, with no check on the value.
     */
    public static void saveLocationTime(Context c, long currentTime) {
        PrefsUtils.putLong(c, "key_last_location_time", currentTime);
    }

    /**
     * Same non-zero rule as saveCurrentLocation. LocationLoader reads these keys back at
     * start, where 0 means nothing was stored.
     */
    public static void saveLastLocation(Context c, double latitude, double longitude) {
        if (latitude != 0 && longitude != 0) {
            PrefsUtils.putDouble(c, "last_location_latitude", latitude);
            PrefsUtils.putDouble(c, "last_location_longitude", longitude);
        }
    }

    /**
     * 0 is returned when nothing is stored, the same value callers treat as unknown.
     */
    public static double getLastLatitude(Context c) {
        return PrefsUtils.getDouble(c, "last_location_latitude", 0);
    }

    public static double getLastLongitude(Context c) {
        return PrefsUtils.getDouble(c, "last_location_longitude", 0);
    }

    /**
     * 解析位置json数据
     *
     * @param jsonString 位置信息
     * @return locationInfo 位置信息
     * @throws JSONException
     */
    public static WeatherModels.LocationInfo parseLocation(String jsonString) throws JSONException {
        // Empty text gives null, and any JSON object gives a LocationInfo, with missing keys read
        // as empty strings by optString. For example {"city":"A"} yields locationCode "", which
        // LocationLoader treats as invalid.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        // Text that is not a JSON object throws JSONException.
        JSONObject jsonObj = new JSONObject(jsonString);
        String country = jsonObj.optString("country");
        String cityInfoId = jsonObj.optString("CityInfoId");
        String state = jsonObj.optString("state");
        String locationCode = jsonObj.optString("l");
        String city = jsonObj.optString("city");

        WeatherModels.LocationInfo locationInfo = new WeatherModels.LocationInfo();
        locationInfo.country = country;
        locationInfo.cityInfoId = cityInfoId;
        locationInfo.state = state;
        locationInfo.locationCode = locationCode;
        locationInfo.city = city;

        return locationInfo;
    }

    public static long getLastLocationTime(Context c) {
        return PrefsUtils.getLong(c, "key_last_location_time", (long) 0);
    }

    public static long getLastWeatherTime(Context c, WeatherModels.LocationInfo locationInfo) {
        // Country "A", state "B" and city "C" give the key key_last_weather_time_A_B_C, and a null
        // field appears as "null" in the key. A null locationInfo throws NullPointerException
        // here, whereas saveWeatherTime skips it.
        String tempCity = locationInfo.country+"_"+locationInfo.state+"_"+locationInfo.city;
        String key = "key_last_weather_time_" + tempCity;
        return PrefsUtils.getLong(c, key, 0);
    }

    /**
     * 保存更新天气时间
     */
    public static void saveWeatherTime(Context c, WeatherModels.LocationInfo locationInfo, long currentTime) {
        // With a null address neither the per-place time nor the day string is written.
        if (locationInfo != null) {
            String key = "key_last_weather_time_" + locationInfo.country+"_"+locationInfo.state+"_"+locationInfo.city;
            saveWeatherUpdateDate(c);
            PrefsUtils.putLong(c, key, currentTime);
        }
    }

    /**
     * 解析当前天气json数据
     *
     * @param jsonString 天气信息
     * @return 当前天气信息
     * @throws JSONException
     */
    public static WeatherModels.WeatherInfo parseCurrentWeather(String jsonString) throws JSONException {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        JSONObject jsonObj = new JSONObject(jsonString);
        // optJSONObject returns null for a missing key, so a reply without current_observation or
        // display_location throws NullPointerException on the next access; callers catch
        // Exception.
        JSONObject currentObj = jsonObj.optJSONObject("current_observation");
        JSONObject displayLocationObj = currentObj.optJSONObject("display_location");
        String location = displayLocationObj.optString("full");
        String city = displayLocationObj.optString("city");
        String weatherCondition = currentObj.optString("weather");
        String iconPng = currentObj.optString("icon");
        // optInt returns 0 for a missing or non-numeric value.
        int tempC = currentObj.optInt("temp_c");
        // tempLow takes the dew point and tempHigh the feels-like value, in both Celsius and
        // Fahrenheit.
        int tempLow = currentObj.optInt("dewpoint_c");
        int tempHigh = currentObj.optInt("feelslike_c");

        int tempF = currentObj.optInt("temp_f");
        int tempLowF = currentObj.optInt("dewpoint_f");
        int tempHighF = currentObj.optInt("feelslike_f");

        String humidity = currentObj.optString("relative_humidity");
        String windSpeed = currentObj.optString("wind_mph");
        String visibility = currentObj.optString("visibility_km");

        WeatherModels.WeatherInfo weatherInfo = new WeatherModels.WeatherInfo();
        weatherInfo.isCurrent = true;
        weatherInfo.location = location;
        weatherInfo.weatherCondition = weatherCondition;
        weatherInfo.iconPng = iconPng;
        weatherInfo.tempC = tempC;
        weatherInfo.tempLow = tempLow;
        weatherInfo.tempHigh = tempHigh;
        //华氏温度

        weatherInfo.tempF = tempF;
        weatherInfo.tempLowF = tempLowF;
        weatherInfo.tempHighF = tempHighF;

        weatherInfo.humidity = humidity;
        weatherInfo.windSpeed = windSpeed;
        weatherInfo.city = city;
        weatherInfo.visibility = visibility;

        return weatherInfo;
    }

    /**
     * 解析json数据
     */
    public static List<WeatherModels.WeatherInfo> parseWeatherList(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        // Current weather is added first and the forecast second. An exception in parseForecast
        // keeps the current entry already added, giving a one-item list. An exception in
        // parseCurrentWeather leaves the list empty and skips the forecast. The result is null
        // only for empty input.
        List<WeatherModels.WeatherInfo> data = null;
        try {
            data = new ArrayList<WeatherModels.WeatherInfo>();
            WeatherModels.WeatherInfo currentWeather = parseCurrentWeather(jsonString);
            if (currentWeather != null) {
                data.add(currentWeather);
            }
            WeatherModels.WeatherInfo forecast = parseForecast(jsonString);
            if (forecast != null) {
                data.add(forecast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 解析预测天气json数据
     *
     * @param jsonString 预测天气信息
     * @return 预测天气信息
     * @throws JSONException
     */
    public static WeatherModels.WeatherInfo parseForecast(String jsonString) throws JSONException {
        WeatherModels.WeatherInfo weatherInfo = null;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jsonObj = new JSONObject(jsonString);

            JSONObject forecastObj = jsonObj.optJSONObject("forecast");
            JSONObject simpleforecast = forecastObj.optJSONObject("simpleforecast");
            // getJSONArray throws when the key is missing, so the check below catches only an
            // empty array; missing forecast or simpleforecast objects throw NullPointerException.
            JSONArray forecastdayArr = simpleforecast.getJSONArray("forecastday");
            if (forecastdayArr == null || forecastdayArr.length() == 0) {
                return null;
            }

            JSONObject currentObj = jsonObj.optJSONObject("current_observation");
            JSONObject displayLocationObj = currentObj.optJSONObject("display_location");
            String city = displayLocationObj.optString("city");

            weatherInfo = new WeatherModels.WeatherInfo();

            // Only the first day of the array is used.
            JSONObject forecastday = (JSONObject) forecastdayArr.get(0);

            JSONObject date = forecastday.optJSONObject("date");

            JSONObject high = forecastday.getJSONObject("high");

            JSONObject avewind = forecastday.getJSONObject("avewind");

            weatherInfo.isCurrent = false;
            weatherInfo.windSpeed = avewind.optString("mph");

            weatherInfo.weatherCondition = forecastday.optString("conditions");
            // The percent sign is always appended, so a missing value gives "%".
            weatherInfo.humidity = forecastday.optString("avehumidity") + "%";

            weatherInfo.tempHigh = high.optInt("celsius");
            weatherInfo.tempHighF = high.optInt("fahrenheit");

            JSONObject low = forecastday.getJSONObject("low");
            weatherInfo.tempLow = low.optInt("celsius");
            weatherInfo.tempLowF = low.optInt("fahrenheit");

            // tempC is the high when high and low are equal, otherwise one below the high: high 25
            // and low 18 give 24, and high 20 and low 20 give 20.
            int diff = high.optInt("celsius") - low.optInt("celsius");
            weatherInfo.tempC = diff == 0 ? high.optInt("celsius") : high.optInt("celsius") - 1;
            weatherInfo.city = city;
        }
        return weatherInfo;
    }

    public static void saveWeatherLocation(Context context, WeatherModels.LocationInfo locationInfo) {
        // The whole object goes to PrefsUtils under one key; getWeatherLocation casts it back.
        PrefsUtils.putObject(context, "key_weather_location", locationInfo);
    }

    public static WeatherModels.LocationInfo getWeatherLocation(Context context) {
        WeatherModels.LocationInfo locationInfo = (WeatherModels.LocationInfo) PrefsUtils.getObject(context, "key_weather_location");
        return locationInfo;
    }

    public static void saveWeatherList(Context context, List<WeatherModels.WeatherInfo> list) {
        // The whole list is stored under one key, and getWeatherList casts it back without
        // checking element types.
        PrefsUtils.putObject(context, "key_weather_data_list", list);
    }

    public static List<WeatherModels.WeatherInfo> getWeatherList(Context context) {
        return (List<WeatherModels.WeatherInfo>) PrefsUtils.getObject(context, "key_weather_data_list");
    }

    public static String formatVisibility(String visibility) {

        // Empty input gives "N/Akm"; "10" gives "10km".
        return TextUtils.isEmpty(visibility) ? "N/Akm" : visibility + "km";
    }

    /**
     * Multiplies by 1.6 and keeps one decimal: "10" gives "16.0km/h" and "12.5" gives "20.0km/h".
     * Empty input gives "--km/h", and non-numeric text makes Double.parseDouble throw.
     * DecimalFormat follows the default locale, so the separator can be a comma.
     */
    public static String formatWindSpeed(String windSpeed) {
        //wind mph 风速是英里每小时 1 英里＝1.609 千米
        return !TextUtils.isEmpty(windSpeed) ? new DecimalFormat("######0.0").format(Double.parseDouble(windSpeed) * 1.6) + "km/h" : "--km/h";
    }

    public static int getWeatherIcon(String weatherCondition, boolean isCelsius) {
        // Cloudy is the default; isCelsius picks the _c variant of each icon.
        int iconId = isCelsius ? R.mipmap.icon_weather_cloudy_c : R.mipmap.icon_weather_cloudy;
        if (!TextUtils.isEmpty(weatherCondition)) {
            // This checks whether the whole condition is a substring of the joined literal, so
            // "Sunny", "Clear" and "Partly Sunny" match while "Partly Cloudy" does not. Branches
            // are tried in order and the first match wins: "Freezing Rain" reaches the snow branch
            // before the rain one and gets the snow icon.
            if (("ClearMostly SunnyPartly SunnySunny").contains(weatherCondition)) {
                iconId = isCelsius ? R.mipmap.icon_weather_sunny_c : R.mipmap.icon_weather_sunny;
            } else if (weatherCondition.contains("Ice") || weatherCondition.contains("Hail")) {
                iconId = isCelsius ? R.mipmap.icon_weather_ice_c : R.mipmap.icon_weather_ice;
            } else if (weatherCondition.contains("Snow") || weatherCondition.contains("Freezing") || weatherCondition.contains("Flurries") || weatherCondition.contains("Sleet")) {
                iconId = isCelsius ? R.mipmap.icon_weather_snow_c : R.mipmap.icon_weather_snow;
            } else if (weatherCondition.contains("Drizzle") || weatherCondition.contains("Rain") || weatherCondition.contains("Thunderstorm")) {
                iconId = isCelsius ? R.mipmap.icon_weather_rain_c : R.mipmap.icon_weather_rain;
            }
        }
        return iconId;
    }

    public static int getWeatherConditionText(String weatherCondition) {
        // Same matching and branch order as getWeatherIcon, mapped to string resources instead of
        // icons; cloudy is the default.
        int weatherRes = R.string.weather_condition_cloudy;
        if (!TextUtils.isEmpty(weatherCondition)) {
            if (("ClearMostly SunnyPartly SunnySunny").contains(weatherCondition)) {
                weatherRes = R.string.weather_condition_clear;
            } else if (weatherCondition.contains("Ice") || weatherCondition.contains("Hail")) {
                weatherRes = R.string.weather_condition_hail;
            } else if (weatherCondition.contains("Snow") || weatherCondition.contains("Freezing") || weatherCondition.contains("Flurries") || weatherCondition.contains("Sleet")) {
                weatherRes = R.string.weather_condition_snow;
            } else if (weatherCondition.contains("Drizzle") || weatherCondition.contains("Rain") || weatherCondition.contains("Thunderstorm")) {
                weatherRes = R.string.weather_condition_rain;
            }
        }

        return weatherRes;
    }

    public static void saveWeatherUpdateDate(Context c) {
        long currentTime = System.currentTimeMillis();
        // MM-dd keeps no year; Locale.US fixes the digits and format regardless of the device
        // locale.
        SimpleDateFormat sf = new SimpleDateFormat("MM-dd", Locale.US);
        String currentData = sf.format(new Date(currentTime));

        PrefsUtils.putString(c, "key_last_weather_update_date", currentData);
    }

    public static String getLastWeatherUpdateDate(Context c) {
        // An empty string means no day has been stored.
        return PrefsUtils.getString(c, "key_last_weather_update_date", "");
    }

    /**
     * Returns true when no address is stored or its per-place time is 0. Otherwise it compares the
     * stored MM-dd with today's, and equal strings give false. The day string is shared by all
     * places, so a save for one place today also gives false for another place with any nonzero
     * time. With no year, a save from the same MM-dd a year earlier also counts as today.
     */
    public static boolean shouldRefreshWeather(Context context) {
        boolean needRefresh = true;
        WeatherModels.LocationInfo locationInfo = getWeatherLocation(context);

        if (locationInfo != null) {
            long lastTime = getLastWeatherTime(context, locationInfo);
            if (lastTime == 0) {
                DebugLog2.logInfo("Weatherlog", "getLastWeatherSuccessTime:上次拉取时间为0 重新拉取");
            } else {
                String text = getLastWeatherUpdateDate(context);
                long currentTime = System.currentTimeMillis();
                SimpleDateFormat sf = new SimpleDateFormat("MM-dd", Locale.US);
                String currentData = sf.format(new Date(currentTime));
                needRefresh = !currentData.equals(text);
            }
        }
        return needRefresh;
    }
}
