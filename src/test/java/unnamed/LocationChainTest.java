package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServerRule;

/** The location chain tries Google, GPS, network and then the IP location, each for 5 s. */
@RunWith(RobolectricTestRunner.class)
public class LocationChainTest {
    @Rule public StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Coordinate> fixes = new ArrayList<>();
    private ShadowLocationManager locations;

    @Before
    public void setUp() throws Exception {
        stub.useForApp(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        ChainedLocationProvider chain = new ChainedLocationProvider(app);
        chain.setListener(new LocationProvider.LocationProviderListener() {
            @Override public void onLocation(LocationProvider provider, Coordinate location) {
                fixes.add(location);
            }

            @Override public void onError(LocationProvider provider) {
            }

            @Override public void onTimeout(LocationProvider provider) {
            }
        });
        chain.start();
    }

    private void fiveSecondsPass() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static Location at(String provider, double lat, double lon) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lon);
        return l;
    }

    @Test
    public void gpsAnswersOnceGoogleHasTimedOutAndTheNetworkIsNeverAsked() {
        assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        fiveSecondsPass();
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        locations.simulateLocation(at(LocationManager.GPS_PROVIDER, 35.68, 139.69));
        shadowOf(Looper.getMainLooper()).idle();
        fiveSecondsPass();
        fiveSecondsPass();

        assertEquals(1, fixes.size());
        assertEquals(139.69, fixes.get(0).longitude, 1e-9);
        assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        assertTrue(locations.getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void withoutADeviceFixTheNetworkThenTheIpLocationOfTheConfigsHostIsUsed() throws Exception {
        fiveSecondsPass();
        fiveSecondsPass();
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
        fiveSecondsPass();
        // The stub server places loopback addresses in Berlin.
        ServerConfigTest.waitFor(() -> !fixes.isEmpty());
        assertEquals(52.52, fixes.get(0).latitude, 1e-9);
        assertEquals(13.40, fixes.get(0).longitude, 1e-9);
    }
}
