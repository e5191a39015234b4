package com.google.android.gms.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {
    /**
     * The image at path, or null for a null path, a missing file or one that does not decode.
     */
    public static Bitmap decodeFile(String path) {
        if (StringUtil.isEmpty(path)) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
