package pro.fast.booster.fragment.weather.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ChainedLocationProvider;
import unnamed.Coordinate;
import unnamed.DebugLog2;
import unnamed.LocationLoader;
import unnamed.LocationProvider;
import unnamed.WeatherUtils;

/**
 * Finds where the device is through the location chain (Google fused, GPS, network, then the
 * IP-location service) and hands the coordinates to LocationLoader, which looks up the place and
 * then its weather for the weather card. When no provider answers, the last known place's weather
 * is fetched instead. One lookup at a time; the service stops once the chain has answered.
 */
public class WeatherService extends Service {
    private ChainedLocationProvider provider;

    public static void start(Context context) {
        context.startService(new Intent(context, WeatherService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (provider == null) {
            provider = new ChainedLocationProvider(this);
            provider.setListener(new LocationProvider.LocationProviderListener() {
                @Override
                public void onLocation(LocationProvider p, Coordinate location) {
                    Context c = getApplicationContext();
                    WeatherUtils.saveCurrentLocation(c, location.latitude, location.longitude);
                    WeatherUtils.saveLocationTime(c, System.currentTimeMillis());
                    LocationLoader.getInstance(c).onCoordinatesReceived(String.valueOf(location.latitude), String.valueOf(location.longitude));
                    finishLookup();
                }

                @Override
                public void onError(LocationProvider p) {
                    DebugLog2.logInfo("Weatherlog", "WeatherService: no location");
                    LocationLoader.getInstance(getApplicationContext()).onLocationFailed();
                    finishLookup();
                }

                @Override
                public void onTimeout(LocationProvider p) {
                    onError(p);
                }
            });
            provider.start();
        }
        return START_NOT_STICKY;
    }

    private void finishLookup() {
        if (provider != null) {
            provider.stop();
            provider = null;
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (provider != null) {
            provider.stop();
            provider = null;
        }
        super.onDestroy();
    }
}
