/*
 * Tries location sources in a fixed order: Google fused, GPS, network, then an IP lookup. It moves
 * to the next source whenever the current one reports an error or times out. Every child reports
 * to the shared listener2, which forwards any location to this provider's listener. It calls
 * notifyError only after the last source fails. start() launches only the first child; later
 * children start one at a time as earlier ones give up.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ChainedLocationProvider extends AbstractLocationProvider {
    private List<AbstractLocationProvider> providers=new ArrayList<>();
    public ChainedLocationProvider(Context context) {
        super(context);
        providers.add(new GoogleLocationProvider(context));
        providers.add(new GpsLocationProvider(context));
        providers.add(new NetworkLocationProvider(context));
        providers.add(new IpLocationProvider(context));
        // Field initializers run right after super(), before this loop, so listener2 is already
        // set when each child receives it.
        for(int i=0;i<providers.size();i++){
            providers.get(i).setListener(listener2);
        }
    }

    private LocationProviderListener listener2=new LocationProviderListener() {
        // Uses indexOf to find the current child, so the chain follows list order; after the last
        // child it returns null, which ends the chain.
        private LocationProvider nextProvider(LocationProvider current){
            LocationProvider provider=null;
            int currentIndex=providers.indexOf(current);
            if(providers.size()>currentIndex+1){
                try {
                    provider=providers.get(currentIndex+1);
                } catch (Exception e) {
                    e.printStackTrace();
                    provider=null;
                }
            }
            return provider;
        }
        @Override
        public void onLocation(LocationProvider provider, Coordinate location) {
            notifyResult(location);
        }

        @Override
        public void onError(LocationProvider provider) {
            LocationProvider nextProvider=nextProvider(provider);
            if(nextProvider!=null){
                try {
                    nextProvider.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                notifyError();
            }
        }

        @Override
        public void onTimeout(LocationProvider provider) {
            LocationProvider nextProvider=nextProvider(provider);
            if(nextProvider!=null){
                try {
                    nextProvider.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                notifyError();
            }
        }
    };



    @Override
    public void stop() {
        int size=providers.size();
        for(int i=0;i<size;i++){
            providers.get(i).stop();
        }
    }

    @Override
    public void start() {
        AbstractLocationProvider provider=providers.get(0);
        provider.start();
    }
}
