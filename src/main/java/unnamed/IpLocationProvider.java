/*
 * Locates the device by IP address: it fetches JSON from the configured server host's "/json" path
 * and reads the "lat" and "lon" fields. A missing or zero coordinate, a parse failure or a request
 * error produces no callback, so only the base timeout ends a failed attempt.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class IpLocationProvider extends AbstractLocationProvider {
    /**
     * Field initializers run after super(context) has set context, so the requester receives the
     * real context.
     */
    ConfigRequester requester = new ConfigRequester(context);

    public IpLocationProvider(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();
        requester.requestRawConfig(AppConfigManager.getInstance(context).getServerConfig().getHost() + "/json", new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                DebugLog2.logInfo("Weatherlog", "IPApiLocation:response:" + response);
                try {
                    JSONObject object=new JSONObject(response);
                    double lat=object.optDouble("lat",0);
                    double lon=object.optDouble("lon",0);
                    // An exact 0 in either field is treated like a missing one, because optDouble
                    // falls back to 0.
                    if(lat==0||lon==0){
                        //失败
                    }else{
                        Coordinate coordinate=new Coordinate();
                        coordinate.latitude=lat;
                        coordinate.longitude=lon;
                        notifyResult(coordinate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                log("error:"+message);
            }
        });
    }

    @Override
    public void stop() {
        // Stopping only detaches the listener; a response that arrives later then reaches no
        // listener.
        setListener(null);
    }
}
