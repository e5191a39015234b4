/*
 * Downloads promote images through the inherited Volley request queue and writes each result to
 * ImageCacheUtil's file cache. preloadPromoteImages fetches nothing until the promote config is
 * ready, and stops once both images are cached. Each downloadImage call also skips a URL that is
 * already cached or empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import pro.fast.booster.MyApp;

/**
 * Request and download image
 */
public class PromoteImageLoader extends BaseRequestHandler {

    public PromoteImageLoader(Context context) {
        super(context);
    }

    public void downloadImage(final String url) {
        // Returns early when the file already exists or the URL is empty.
        if (ImageCacheUtil.isImageCached(appContext, url) || TextUtils.isEmpty(url)) {
            return;
        }
        requestBitmap(url, new Response.Listener<Bitmap>() {

            @Override
            public void onResponse(Bitmap response) {
                ImageCacheUtil.saveBitmapToCache(appContext, response, url);
            }
        }, new Response.ErrorListener() {

            // Failures are dropped. No file is written, so the next preload tries that image
            // again.
            @Override
            public void onErrorResponse(VolleyError error) {
            }


        });
    }

    private void requestBitmap(String url, Response.Listener<Bitmap> listener, Response.ErrorListener errorListener) {
        // maxWidth and maxHeight of 0 make Volley decode the image at full size, with no scaling.
        ImageRequest imgRequest = new ImageRequest(url, listener, 0, 0,
                ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888, errorListener);
        requestQueue.add(imgRequest);
    }
    
    public void preloadPromoteImages() {
        if (!ImageCacheUtil.isPromoteDataReady() || ImageCacheUtil
                .areImagesCached()) {// If the promote information is not ready or the images are already cached, nothing is requested
            return;
        }
        String url1 = AppConfigManager.getConfig(MyApp.getAppContext()).getPromoteConfig().getImageUrl1();
        String url2 = AppConfigManager.getConfig(MyApp.getAppContext()).getPromoteConfig().getImageUrl2();
        downloadImage(url1);
        // Each call checks its own cache file, so when only one image is missing, only that one is
        // requested.
        downloadImage(url2);
    }
}
