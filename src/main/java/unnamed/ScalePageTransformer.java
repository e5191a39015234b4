/*
 * Shrinks pages as they move away from the center of a ViewPager, and shifts them inward so
 * neighbouring pages stay close.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    @SuppressLint("NewApi")
    @Override
    public void transformPage(View view, float pos) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // pos 0 is the centred page. Scale falls with distance, e.g. pos 0.25 gives 0.75, and
        // never goes below 0.6.
        float scaleFactor = Math.max(0.6f, 1 - Math.abs(pos));
        float vertScaleOffset = pageHeight * (1 - scaleFactor) / 2;
        float horzScaleOffset = pageWidth * (1 - scaleFactor) / 2;

        if (pos < 0) {
            view.setTranslationX(horzScaleOffset - vertScaleOffset / 2);
        } else {
            // E.g. a 400x200 page at pos 0.25 has a horizontal offset of 50 and a vertical offset
            // of 25, so translationX is -50 + 12.5 = -37.5.
            view.setTranslationX(-horzScaleOffset + vertScaleOffset / 2);
        }
        //缩放
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
    }
}
