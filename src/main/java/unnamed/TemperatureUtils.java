/*
 * Reads the temperature_is_fahrenheit preference, taking false when it is missing or when context
 * is null. The result picks a unit symbol, a display value or one of two sets of state codes.
 */
package unnamed;

import android.content.Context;

public class TemperatureUtils {

    /**
     * Returns a state code, not a converted temperature. The same thresholds of 35 and 45 apply to
     * the input in either unit, and only the code set differs, so 40 gives 8 with Fahrenheit set
     * and 4 otherwise.
     */
    public static int convertTemperature(int temperature, Context context) {

        boolean isFahrenheit;
        if (context != null) {
            isFahrenheit = PrefUtils2.loadBoolean(context.getApplicationContext(), "temperature_is_fahrenheit", false);
        } else {
            isFahrenheit = false;
        }
        boolean isFahrenheit2 = isFahrenheit;

        if (isFahrenheit2) {
            return getTemperatureStateIcon(temperature);
        } else {
            return getTemperatureStateColor(temperature);
        }
    }

    public static String getTemperatureUnit(Context context) {
        boolean isFahrenheit;
        if (context != null) {
            isFahrenheit = PrefUtils2.loadBoolean(context.getApplicationContext(), "temperature_is_fahrenheit", false);
        } else {
            isFahrenheit = false;
        }

        if (isFahrenheit) {
            return "°F";
        } else {
            return "°C";
        }
    }

    /**
     * Converts only when Fahrenheit is set and truncates the float result: 31 gives 87.8 and
     * returns 87.
     */
    public static int toDisplayTemperature(int temperature, Context context) {
        boolean isFahrenheit;
        if (context != null) {
            isFahrenheit = PrefUtils2.loadBoolean(context.getApplicationContext(), "temperature_is_fahrenheit", false);
        } else {
            isFahrenheit = false;
        }

        if (isFahrenheit) {
            return (int) TemperatureConverter.celsiusToFahrenheit(temperature);
        } else {
            return temperature;
        }
    }

    /**
     * Inputs below 35, below 45 and all the rest map to 7, 8 and 9. getTemperatureStateColor uses
     * the same bands with 3, 4 and 5.
     */
    public static int getTemperatureStateIcon(int temperature) {
        if (temperature < 35) {
            return 7;
        } else if (temperature < 45) {
            return 8;
        } else {
            return 9;
        }
    }

    public static int getTemperatureStateColor(int temperature) {
        if (temperature < 35) {
            return 3;
        } else if (temperature < 45) {
            return 4;
        } else {
            return 5;
        }
    }
}
