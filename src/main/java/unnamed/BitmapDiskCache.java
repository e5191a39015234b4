/*
 * Stores bitmaps for Volley's ImageLoader in a size-limited disk cache, keyed by the string
 * ImageLoader passes. Each bitmap is encoded to JPEG bytes on put and decoded on get.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;

public class BitmapDiskCache extends DiskBasedCache implements ImageLoader.ImageCache {
    public static byte[] toBytes(Bitmap bmp) {
        // Stored as an encoded image so that getBitmap can decode it again
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return bytes.toByteArray();
    }

    public BitmapDiskCache(File cacheDir, int maxByteSize) {
        super(cacheDir, maxByteSize);
    }

    @Override
    public Bitmap getBitmap(String url) {
        Cache.Entry entry = get(url);
        // A missing entry gives null, which ImageLoader treats as a miss. Bytes that cannot be
        // decoded also give null.
        return entry == null ? null : BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // Only data is set; the entry's other fields keep their defaults.
        Cache.Entry entry = new Cache.Entry();
        entry.data = toBytes(bitmap);
        put(url, entry);
    }
}
