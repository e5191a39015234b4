package unnamed;

/**
 * toString prints e.g. "Coordinator{lat=1.0, lon=2.0}".
 */
public class Coordinate {
    public double latitude;
    public double longitude;

    @Override
    public String toString() {
        return "Coordinator{" +
                "lat=" + latitude +
                ", lon=" + longitude +
                '}';
    }
}
