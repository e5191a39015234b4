package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mobi.fast.booster.R;
import pro.fast.booster.fragment.card.CardWeatherFragment;
import pro.fast.booster.fragment.weather.service.WeatherService;
import server.StubServerRule;

/** The weather reply's parse, and WeatherService from a location fix to the weather card. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    @Rule public StubServerRule stub = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Events.WeatherUpdateEvent> posted = new ArrayList<>();

    @Subscribe
    public void onWeather(Events.WeatherUpdateEvent event) {
        posted.add(event);
    }

    @Test
    public void theWeatherReplyGivesTheCurrentEntryAndTodaysForecast() throws Exception {
        String reply = new JSONObject(stub.get("/weather/index?l=zmw:00000.1.47662")).getString("data");
        List<WeatherModels.WeatherInfo> list = WeatherUtils.parseWeatherList(reply);

        assertEquals(2, list.size());
        WeatherModels.WeatherInfo now = list.get(0);
        assertEquals("Tokyo", now.city);
        assertEquals("Thunderstorm", now.weatherCondition);
        assertEquals(26, now.tempC);
        assertEquals(21, now.tempLow);
        assertEquals(29, now.tempHigh);
        assertEquals("78%", now.humidity);
        assertEquals("16.8km/h", WeatherUtils.formatWindSpeed(now.windSpeed));
        WeatherModels.WeatherInfo today = list.get(1);
        assertFalse(today.isCurrent);
        assertEquals(28, today.tempC);
        assertEquals(23, today.tempLow);
        assertEquals("80%", today.humidity);

        // Without a forecast only the current entry is left; nothing to parse gives null.
        JSONObject noForecast = new JSONObject(reply);
        noForecast.remove("forecast");
        assertEquals(1, WeatherUtils.parseWeatherList(noForecast.toString()).size());
        assertNull(WeatherUtils.parseWeatherList(""));
    }

    @Test
    public void aGpsFixBringsItsPlaceAndThatPlacesWeatherOntoTheCard() throws Exception {
        listenForWeather();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardWeatherFragment card = new CardWeatherFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        TextView place = (TextView) card.getView().findViewById(R.id.tv_weather_location);
        assertEquals("", place.getText().toString());
        try {
            fixAt(35.7, 139.7);

            ServerConfigTest.waitFor(() -> !posted.isEmpty());
            assertEquals("Tokyo", posted.get(0).results.get(0).city);
            assertEquals("Tokyo", WeatherUtils.getWeatherLocation(app).city);
            assertEquals("Tokyo", WeatherUtils.getWeatherList(app).get(0).city);
            assertEquals(35.7, WeatherUtils.getLastLatitude(app), 1e-9);
            assertFalse(WeatherUtils.shouldRefreshWeather(app));
            assertEquals("Tokyo", place.getText().toString());
            assertEquals(app.getString(R.string.weather_condition_rain),
                    ((TextView) card.getView().findViewById(R.id.tv_weather_condition)).getText().toString());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aFixInTheWesternHemisphereIsStoredAndReadBackByTheNextLoader() throws Exception {
        listenForWeather();
        try {
            fixAt(43.65, -79.38);

            ServerConfigTest.waitFor(() -> !posted.isEmpty());
            assertEquals("Toronto", posted.get(0).results.get(0).city);
            // After a restart the loader starts from the stored coordinates.
            LocationLoader.instance = null;
            assertEquals("43.65", LocationLoader.getInstance(app).getLatitude());
            assertEquals("-79.38", LocationLoader.getInstance(app).getLongitude());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aStoredCityWithASpaceInItsNameStillGetsItsWeather() throws Exception {
        WeatherModels.LocationInfo newYork = new WeatherModels.LocationInfo();
        newYork.city = "New York";
        newYork.state = "NY";
        newYork.country = "US";
        newYork.locationCode = "zmw:10001.5.99999";
        WeatherUtils.saveWeatherLocation(app, newYork);
        WeatherUtils.saveLastLocation(app, 40.71, -74.01);
        listenForWeather();
        try {
            fixAt(40.71, -74.01);

            // The stub server knows no New York: it answers for the city nearest the coordinates sent after the name.
            ServerConfigTest.waitFor(() -> !posted.isEmpty());
            assertEquals("Toronto", posted.get(0).results.get(0).city);
            assertEquals("New York", WeatherUtils.getWeatherLocation(app).city);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Points the app at the stub server, forgets the loaders' state and listens for the weather. */
    private void listenForWeather() throws Exception {
        stub.useForApp(app);
        LocationLoader.instance = null;
        WeatherDataLoader.instance = null;
        EventBus.getDefault().register(this);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Starts WeatherService, lets its first providers give up, then hands it a GPS fix. */
    private void fixAt(double latitude, double longitude) {
        Robolectric.buildService(WeatherService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }
}
