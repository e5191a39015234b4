/*
 * Contract for a location source: set a listener, call start(), and hear back a location, error or
 * timeout.
 */
package unnamed;

public interface LocationProvider {
    public void setListener(LocationProviderListener listener);
    public void start();
    public void stop();

    public interface LocationProviderListener{
        void onLocation(LocationProvider provider,Coordinate location);
        void onError(LocationProvider provider);
        void onTimeout(LocationProvider provider);

    }
}
