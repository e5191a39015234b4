/*
 * Gets locations from Google Play services' fused provider through a GoogleApiClient that is built
 * on the first start() and reused after that. Once connected, it requests high-accuracy updates
 * and turns each update into a Coordinate passed to notifyResult. stop() removes the updates only
 * if a connection was made, and then disconnects.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class GoogleLocationProvider extends AbstractLocationProvider implements LocationListener{
    public GoogleLocationProvider(Context context) {
        super(context);
    }

    GoogleApiClient client;
    boolean connected;

    @Override
    public void start() {
        // Arms the base timeout before connecting, so a slow or failed connection ends in
        // onTimeout.
        super.start();
        if (client == null) {
            client = new GoogleApiClient.Builder(context).addConnectionCallbacks(
                    new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle connectionHint) {
                             // This flag gates removeLocationUpdates in stop(). stop() sets
                             // it back to false.
                             connected=true;
                            // The fastest interval is 60 × 60 × 1000 = 3,600,000 ms (one hour).
                            // The normal interval is six times that, 21,600,000 ms (six hours).
                            LocationRequest mLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setFastestInterval(60*60*1000l).setInterval(6 * 60 * 60 * 1000l);
                            try {
                                LocationServices.FusedLocationApi.requestLocationUpdates(client, mLocationRequest,GoogleLocationProvider.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onConnectionSuspended(int cause) {

                        }
                    }
            ).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    // A failed connection is only logged and nothing is reported to the listener,
                    // so a chain moves on only when the five-second timeout fires.
                    DebugLog2.logInfo("WeatherLog", "startLocationonConnectionFailed");
                }
            }).addApi(LocationServices.API).build();
        }

        client.connect();
    }

    @Override
    public void stop() {
        if(connected){
            LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
        }
        connected = false;
        // Requires that start() has run at least once, since only start() creates the client.
        client.disconnect();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only latitude and longitude are copied into the Coordinate; the Location's other data is
        // not passed on.
        Coordinate location1 = new Coordinate();
        location1.latitude = location.getLatitude();
        location1.longitude = location.getLongitude();
        notifyResult(location1);
    }
}
