/*
 * Static helpers for the promotion card. They map each promote image URL to a file under the app's
 * cache directory in an "image/" folder, named by the URL's last path segment. They also report
 * whether the promote config is complete enough to use and whether the card's show count is still
 * under its limit. Loading, saving and cache checks all derive the path the same way, so files are
 * matched by file name alone.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pro.fast.booster.MyApp;

public class ImageCacheUtil {

    public static boolean isPromoteDataReady() {
        String url1 = AppConfigManager.getConfig(MyApp.getAppContext()).getPromoteConfig().getImageUrl1();
        String url2 = AppConfigManager.getConfig(MyApp.getAppContext()).getPromoteConfig().getImageUrl2();
        boolean enable = AppConfigManager.getConfig(MyApp.getAppContext()).getPromoteConfig().isPromoteEnabled();
        String indicatorIcon = AppConfigManager.getConfig(MyApp.getAppContext()).getPromoteConfig().getImageUrl1();
        // True only when promotion is enabled and the URL strings checked here are non-empty; null
        // or "" in either makes it false.
        return enable && !TextUtils.isEmpty(url1) && !TextUtils.isEmpty(url2) && !TextUtils.isEmpty(indicatorIcon);
    }

    public static boolean shouldShowPromoteCard() {
        boolean isBelowLimit = ActionCountUtil.isBelowLimit(
                AppConfigManager.getConfig(MyApp.getAppContext()).getPromoteConfig().getShowCountConfig(),
                "promote_card_show_count");
        return isBelowLimit;
    }

    public static Bitmap loadCachedBitmap(Context context, String imageUrl) {
        String cacheDir = getImageCacheDir(context);
        String imageName = getFileNameFromPath(imageUrl);
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
        // callers must handle a null Bitmap.
        return BitmapFactory.decodeFile(cacheDir + imageName);
    }

    public static String getImageCacheDir(Context context) {
        return context.getCacheDir().getPath() + "/image/";
    }

    public static String getFileNameFromPath(String path) {
        // A path such as a/b/pic.png gives pic.png. With no slash, lastIndexOf returns -1 and the
        // whole string is returned.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public static void saveBitmapToCache(Context context, Bitmap bm, String imagePath) {
        try {
            File f = new File(getImageCacheDir(context) + getFileNameFromPath(imagePath));
            // Creates the "image/" folder on the first save; an existing file is overwritten by
            // the stream below.
            if (!f.exists()) {
                File parentFile = f.getParentFile();
                parentFile.mkdirs();
                f.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(f);
            try {
                // PNG is lossless, so Android ignores the quality value of 100 here.
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                // Closing in finally releases the file handle even if compress or flush throws.
                // The IOException is then caught and logged below.
                out.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isImageCached(Context context, String imageUrl) {
        String cacheDir = getImageCacheDir(context);
        String imageName = getFileNameFromPath(imageUrl);
        File f = new File(cacheDir + imageName);
        return f.exists();
    }

    /**
     * Both images must be present. If either is missing, PromoteImageLoader will fetch the missing
     * one.
     */
    public static boolean areImagesCached() {
        String url1 = AppConfigManager.getConfig(MyApp.getAppContext()).getPromoteConfig().getImageUrl1();
        String url2 = AppConfigManager.getConfig(MyApp.getAppContext()).getPromoteConfig().getImageUrl2();
        
        boolean cached1 = isImageCached(MyApp.getAppContext(), url1);
        boolean cached2 = isImageCached(MyApp.getAppContext(), url2);
        return cached1 && cached2;
    }


}
