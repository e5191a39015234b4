/*
 * Shared fetch logic for the address and weather loaders. Each fetch method first asks
 * needsUpdate(), takes the subclass's getUrl() and posts it through a new ConfigRequester. On
 * success it parses the reply, saves it to preferences and hands it to onDataChanged; fetchWeather
 * also posts a WeatherUpdateEvent on the default EventBus. Request errors are only logged and
 * parse exceptions are printed, so a failed fetch leaves data and the stored values as they were.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public abstract class BaseDataLoader<T> implements DataSource<T> {
    final String tag = "BaseStringDataLoader";
    private final Object lock = new Object();
    protected final Context context;

    public BaseDataLoader(Context context) {
        // Keeping the application context means the singleton subclasses hold no Activity.
        this.context = context.getApplicationContext();
    }

    protected T data;

    public void fetchLocation() {
        // needsUpdate() runs before the URL check, and the subclasses record a timestamp there, so
        // a call with an empty URL still uses up the throttle window.
        if (!needsUpdate()) {
            return;
        }
        // A new requester per call gives each request its own loading flag, so one pending request
        // never blocks another.
        ConfigRequester configRequester = new ConfigRequester(context);

        final String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            DebugLog2.logDebug("WeatherLog", tag + ":getWeatherLocation：url:" + url);
            configRequester.requestConfig(url, new ResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    DebugLog2.logDebug("WeatherLog", tag + ":getWeatherLocation：url:" + url + "\n:response:" + response);
                    onLocationResponse(response);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    DebugLog2.logDebug("WeatherLog", tag + ":getWeatherLocation：url:" + url + "\nonError:" + errorMsg);
                }
            });
        }
    }

    protected void onLocationResponse(String response) {
        try {
            WeatherModels.LocationInfo locationInfo = WeatherUtils.parseLocation(response);
            if (locationInfo != null) {
                WeatherUtils.saveWeatherLocation(context, locationInfo);
                DebugLog2.logDebug("WeatherLog", "getWeatherLocation：json解析成功__地址" + locationInfo.country);
                // The cast is unchecked; it fits only a loader whose T is LocationInfo.
                onDataChanged((T) locationInfo, false);
                EventTracker2.trackEvent("MainWeatherGetLocation", null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchWeather() {
        if (!needsUpdate()) {
            return;
        }
        ConfigRequester configRequester = new ConfigRequester(context);
        final String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            DebugLog2.logDebug("WeatherLog", "loadNetData：url:" + url);

            configRequester.requestConfig(url, new ResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    DebugLog2.logDebug("WeatherLog", "loadNetData:url:" + url + "\n:response:" + response);

                    // An empty reply is dropped without any call into the subclass.
                    if (!TextUtils.isEmpty(response)) {
                        onWeatherResponse(response);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    DebugLog2.logDebug("WeatherLog", "loadNetData:url" + url + "\nonError:" + errorMsg);
                }
            });

        }
    }

    protected void onWeatherResponse(String response) {
        try {
            List<WeatherModels.WeatherInfo> list = WeatherUtils.parseWeatherList(response);

            // parseWeatherList can return an empty list when the current observation fails to
            // parse; in that case nothing is saved or announced.
            if (list != null && list.size() > 0) {
                WeatherUtils.saveWeatherList(context, list);
                // The timestamp is keyed by the address already in preferences, not by anything in
                // this reply.
                WeatherUtils.saveWeatherTime(context, WeatherUtils.getWeatherLocation(context), System.currentTimeMillis());
                EventBus.getDefault().post(new Events.WeatherUpdateEvent(list));
                // Hands the reply to the loader (true: it came from the located place), which arms
                // WeatherDataLoader's 60 s throttle.
                onDataChanged((T) response, true);
                DebugLog2.logDebug("WeatherLog", "getWeatherDate：json解析成功__天气");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onDataChanged(T data, boolean isAutoLocate);


}
