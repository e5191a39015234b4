/*
 * Requests platform location updates for the provider name a subclass returns from getProvider()
 * and turns the first fix into a Coordinate handed to notifyResult. start() registers
 * locationListener with a six-hour minimum interval and no minimum distance. handleLocation calls
 * stop() right after notifying, which unregisters the listener and clears the result listener, so
 * updates end after one fix until start() runs again.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

/**
 * android基础定位
 */
public abstract class AndroidLocationProvider extends AbstractLocationProvider {
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            double x = location.getLatitude();
            double y = location.getLongitude();
            handleLocation(x, y);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            DebugLog2.logInfo("Weatherlog", "AndroidLocationManager:onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String provider) {
            DebugLog2.logInfo("Weatherlog", "AndroidLocationManager:onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            DebugLog2.logInfo("Weatherlog", "AndroidLocationManager:onProviderDisabled");
        }

    };
    /**
     * Field initializers run after the super constructor returns, so context here is whatever
     * AbstractLocationProvider's constructor has already set.
     */
    protected LocationManager locationManager =
            (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    /**
     * 6 × 60 × 60 × 1000 = 21,600,000 ms, six hours; the product fits in int arithmetic before
     * widening to long.
     */
    private long refreshIntervalMs = 6 * 60 * 60 * 1000;

    public AndroidLocationProvider(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();
        locationManager.requestLocationUpdates(
                getProvider(), refreshIntervalMs, 0, locationListener
        );
    }

    @Override
    public void stop() {
        try {
            locationManager.removeUpdates(locationListener);
            setListener((LocationProviderListener) null);
        } catch (Exception e) {
            Log.e("AndroidLocationManager", e.getMessage());
        }
    }


    protected void handleLocation(double x, double y) {
        Coordinate data = new Coordinate();
        data.latitude = x;
        data.longitude = y;
        notifyResult(data);
        stop();
    }

    public abstract String getProvider();

}
