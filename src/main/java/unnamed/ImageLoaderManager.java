/*
 * Process-wide holder of two Volley queues: one for plain requests and one feeding an ImageLoader
 * backed by a 4 MiB disk cache in the images folder of the app cache. The first context passed
 * builds the instance, and later contexts are ignored.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class ImageLoaderManager {
    /**
     * 4 * 1024 * 1024 = 4194304 bytes.
     */
    private int cacheSize = 4 * 1024 * 1024;
    private ImageLoader imageLoader;
    private File cacheDir;

    private RequestQueue requestQueue, imageRequestQueue;

    private static ImageLoaderManager instance = null;

    private ImageLoaderManager(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        imageRequestQueue = Volley.newRequestQueue(context);
        cacheDir = new File(context.getCacheDir(), "images");
        imageLoader = new ImageLoader(imageRequestQueue, new BitmapDiskCache(cacheDir, cacheSize));
    }

    public static ImageLoaderManager getInstance(Context context) {
        if (instance == null) instance = new ImageLoaderManager(context);
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
