package server;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stub server that stands in for the app maker's weather and location hosts and for
 * the IP-location service: /location/index?lat=&longt= names the nearest city of data/cities.json
 * (the form WeatherUtils.parseLocation reads); /weather/index?l=&wcity=&wcountry=&lat=&longt= gives
 * that city's weather in the form WeatherUtils.parseCurrentWeather / parseForecast read (city by
 * location code, else by name, else nearest); /json[/ip] answers as ip-api.com's JSON does
 * (IpLocationProvider reads lat and lon), the address mapped to a city by data/ip_locations.json.
 */
final class WeatherEndpoint {
    private final StubServer server;

    WeatherEndpoint(StubServer server) {
        this.server = server;
    }

    void location(Call call) throws Exception {
        call.requireMethod("GET", "POST");
        Map<?, ?> city = nearest(cities(), number(call.param("lat")), number(call.param("longt")));
        if (city == null) {
            call.json(200, StubServer.reply(400, "lat and longt must be numbers"));
            return;
        }
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("CityInfoId", city.get("id"));
        place.put("country", city.get("country"));
        place.put("state", city.get("state"));
        place.put("city", city.get("city"));
        place.put("l", city.get("l"));
        Map<String, Object> reply = StubServer.reply(0, "ok");
        reply.put("data", Json.write(place));
        call.json(200, reply);
    }

    void weather(Call call) throws Exception {
        call.requireMethod("GET", "POST");
        List<?> cities = cities();
        Map<?, ?> city = find(cities, "l", call.param("l"), null);
        if (city == null) {
            city = find(cities, "city", call.param("wcity"), call.param("wcountry"));
        }
        if (city == null) {
            city = nearest(cities, number(call.param("lat")), number(call.param("longt")));
        }
        if (city == null) {
            call.json(200, StubServer.reply(404, "no such place"));
            return;
        }
        Map<?, ?> now = (Map<?, ?>) city.get("now");
        Map<?, ?> today = (Map<?, ?>) city.get("today");

        Map<String, Object> display = new LinkedHashMap<>();
        display.put("full", city.get("city") + ", " + city.get("state"));
        display.put("city", city.get("city"));
        display.put("state", city.get("state"));
        display.put("country", city.get("country"));
        Map<String, Object> current = new LinkedHashMap<>();
        current.put("display_location", display);
        current.put("weather", now.get("weather"));
        current.put("icon", now.get("icon"));
        putTemperature(current, "temp", now.get("temp_c"));
        putTemperature(current, "dewpoint", now.get("dewpoint_c"));
        putTemperature(current, "feelslike", now.get("feelslike_c"));
        current.put("relative_humidity", now.get("humidity"));
        current.put("wind_mph", now.get("wind_mph"));
        current.put("visibility_km", now.get("visibility_km"));

        LocalDate date = LocalDate.now(ZoneId.of(String.valueOf(city.get("timezone"))));
        Map<String, Object> day = new LinkedHashMap<>();
        Map<String, Object> dateObj = new LinkedHashMap<>();
        dateObj.put("day", date.getDayOfMonth());
        dateObj.put("month", date.getMonthValue());
        dateObj.put("year", date.getYear());
        dateObj.put("weekday", date.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH));
        day.put("date", dateObj);
        day.put("high", degrees(today.get("high_c")));
        day.put("low", degrees(today.get("low_c")));
        day.put("conditions", today.get("conditions"));
        day.put("avehumidity", today.get("avehumidity"));
        Map<String, Object> wind = new LinkedHashMap<>();
        wind.put("mph", today.get("avewind_mph"));
        day.put("avewind", wind);
        Map<String, Object> simple = new LinkedHashMap<>();
        simple.put("forecastday", List.of(day));
        Map<String, Object> forecast = new LinkedHashMap<>();
        forecast.put("simpleforecast", simple);

        Map<String, Object> weather = new LinkedHashMap<>();
        weather.put("current_observation", current);
        weather.put("forecast", forecast);
        Map<String, Object> reply = StubServer.reply(0, "ok");
        reply.put("data", Json.write(weather));
        call.json(200, reply);
    }

    void ipLocation(Call call) throws Exception {
        call.requireMethod("GET", "POST");
        String ip = call.path.startsWith("/json/") ? call.path.substring("/json/".length())
                : call.exchange.getRemoteAddress().getAddress().getHostAddress();
        Map<String, Object> out = new LinkedHashMap<>();
        Map<?, ?> city = null;
        for (Object o : (List<?>) Json.parse(server.readData("ip_locations.json"))) {
            Map<?, ?> range = (Map<?, ?>) o;
            if (ip.startsWith(String.valueOf(range.get("prefix")))) {
                city = find(cities(), "id", String.valueOf(range.get("city")), null);
                break;
            }
        }
        if (city == null) {
            out.put("status", "fail");
            out.put("message", "no entry for this address");
        } else {
            out.put("status", "success");
            out.put("country", city.get("countryName"));
            out.put("countryCode", city.get("country"));
            out.put("region", city.get("state"));
            out.put("regionName", city.get("state"));
            out.put("city", city.get("city"));
            out.put("lat", city.get("lat"));
            out.put("lon", city.get("lon"));
            out.put("timezone", city.get("timezone"));
        }
        out.put("query", ip);
        call.json(200, out);
    }

    private List<?> cities() throws Exception {
        return (List<?>) Json.parse(server.readData("cities.json"));
    }

    private static Map<?, ?> find(List<?> cities, String key, String value, String country) {
        if (value.isEmpty()) {
            return null;
        }
        for (Object o : cities) {
            Map<?, ?> c = (Map<?, ?>) o;
            if (value.equalsIgnoreCase(String.valueOf(c.get(key)))
                    && (country == null || country.isEmpty() || country.equalsIgnoreCase(String.valueOf(c.get("country"))))) {
                return c;
            }
        }
        return null;
    }

    /** The city with the shortest great-circle distance, or null without coordinates. */
    private static Map<?, ?> nearest(List<?> cities, Double lat, Double lon) {
        if (lat == null || lon == null) {
            return null;
        }
        Map<?, ?> best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Object o : cities) {
            Map<?, ?> c = (Map<?, ?>) o;
            double d = distance(lat, lon, ((Number) c.get("lat")).doubleValue(), ((Number) c.get("lon")).doubleValue());
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        return best;
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Double number(String s) {
        try {
            return s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long fahrenheit(Object celsius) {
        return Math.round(((Number) celsius).doubleValue() * 9 / 5 + 32);
    }

    private static void putTemperature(Map<String, Object> m, String name, Object celsius) {
        m.put(name + "_c", celsius);
        m.put(name + "_f", fahrenheit(celsius));
    }

    private static Map<String, Object> degrees(Object celsius) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("celsius", String.valueOf(celsius));
        m.put("fahrenheit", String.valueOf(fahrenheit(celsius)));
        return m;
    }
}
