/*
 * Points the shared AndroidLocationProvider logic at the platform GPS provider.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

public class GpsLocationProvider extends AndroidLocationProvider{
    public GpsLocationProvider(Context context) {
        super(context);
    }

    @Override
    public String getProvider() {
        return LocationManager.GPS_PROVIDER;
    }
}
