/*
 * Converts Celsius to Fahrenheit: 25 gives 9 * 25 / 5 + 32 = 77.
 */
package unnamed;

public class TemperatureConverter {

	public static float celsiusToFahrenheit(float celsius) {
		return 9f * celsius / 5 + 32;
	}
}
