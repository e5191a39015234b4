/*
 * Points the shared AndroidLocationProvider logic at the platform network provider.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

public class NetworkLocationProvider extends AndroidLocationProvider{
    public NetworkLocationProvider(Context context) {
        super(context);
    }

    @Override
    public String getProvider() {
        return LocationManager.NETWORK_PROVIDER;
    }
}
