/*
 * Base class for location sources that report to one listener and race a five-second timeout.
 * start() posts the timeout on the main looper. A subclass then reports through notifyResult or
 * notifyError, and both remove the pending timeout. If the timeout fires first, the listener's
 * onTimeout runs and then stop().
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class AbstractLocationProvider implements LocationProvider{
    /**
     * Uses the main looper, so timeoutTask and the listener's onTimeout run on the main thread
     * whichever thread called start().
     */
    protected Handler handler=new Handler(Looper.getMainLooper());
    protected Context context;
    protected LocationProviderListener listener;

    public AbstractLocationProvider(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(LocationProviderListener listener) {
        this.listener = listener;
    }


    protected void notifyError() {
        log("notifyLoationError");
        if (listener != null) {
            listener.onError(AbstractLocationProvider.this);
        }
        cancelTimeout();
    }

    protected void notifyResult(Coordinate location) {
        log("notifyLocationResult:" + location);
        if (listener != null) {
            listener.onLocation(AbstractLocationProvider.this, location);
        }
        cancelTimeout();
    }


    /**
     * Kept as one field instance so that cancelTimeout removes exactly the Runnable that start()
     * posted.
     */
    protected Runnable timeoutTask= new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    protected void onTimeout(){
        if(listener!=null){
            listener.onTimeout(AbstractLocationProvider.this);
        }
        stop();
    }

    protected void cancelTimeout(){
        handler.removeCallbacks(timeoutTask);
    }

    @Override
    public void start() {
        // A subclass that overrides start() must call super.start(), or no timeout is armed.
        handler.postDelayed(timeoutTask, 5000);
        log("startLocation:" + getClass().getName());
    }

    protected void log(String log) {
        Log.d("Jerome", log);
    }
}
