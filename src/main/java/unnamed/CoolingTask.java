package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Work a cooling run has queued on the main thread; release() drops what is still waiting, so
 * nothing runs after the cooler is gone.
 */
public class CoolingTask {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
