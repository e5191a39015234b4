package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.percent.PercentLayoutHelper;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * The support percent library's PercentLayoutHelper under the names PercentLinearLayout uses.
 */
public class PercentSizeHelper extends PercentLayoutHelper {
    public PercentSizeHelper(ViewGroup host) {
        super(host);
    }

    public boolean needsRemeasure() {
        return handleMeasuredStateTooSmall();
    }

    public void restoreChildren() {
        restoreOriginalParams();
    }

    public static SizeInfo readSizeInfo(Context context, AttributeSet attrs) {
        PercentLayoutInfo read = getPercentLayoutInfo(context, attrs);
        if (read == null) {
            return null;
        }
        SizeInfo info = new SizeInfo();
        info.widthPercent = read.widthPercent;
        info.heightPercent = read.heightPercent;
        info.leftMarginPercent = read.leftMarginPercent;
        info.topMarginPercent = read.topMarginPercent;
        info.rightMarginPercent = read.rightMarginPercent;
        info.bottomMarginPercent = read.bottomMarginPercent;
        info.startMarginPercent = read.startMarginPercent;
        info.endMarginPercent = read.endMarginPercent;
        info.aspectRatio = read.aspectRatio;
        return info;
    }

    public static void readBaseSize(ViewGroup.LayoutParams params, TypedArray array, int widthAttr, int heightAttr) {
        fetchWidthAndHeight(params, array, widthAttr, heightAttr);
    }

    public static class SizeInfo extends PercentLayoutInfo {
    }

    public interface SizeParams extends PercentLayoutParams {
        @Override
        SizeInfo getPercentLayoutInfo();
    }
}
