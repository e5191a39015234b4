package org.norralor.notiaggregatelib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.PercentSizeHelper;

public class PercentLinearLayout extends LinearLayout {
  private PercentSizeHelper helper = new PercentSizeHelper(this);

  public PercentLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Children are resized from their percentage info before the first pass, so LinearLayout
    // measures them at the adjusted sizes.
    helper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The second pass runs only when the helper asks for it after the first measurement.
    if (helper.needsRemeasure()) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    // This runs after the superclass layout, so children are placed at their adjusted sizes before
    // the helper restores them.
    helper.restoreChildren();
  }

  @Override
  public PercentLayoutParams generateLayoutParams(AttributeSet attrs) {
    return new PercentLayoutParams(getContext(), attrs);
  }

  /**
   * LinearLayout params that also carry the percentage size info read from the attributes.
   */
  public static class PercentLayoutParams extends LinearLayout.LayoutParams implements PercentSizeHelper.SizeParams {
    private PercentSizeHelper.SizeInfo layoutInfo;

    public PercentLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
      layoutInfo = PercentSizeHelper.readSizeInfo(c, attrs);
    }

    @Override
    public PercentSizeHelper.SizeInfo getPercentLayoutInfo() {
      return layoutInfo;
    }

    @Override
    protected void setBaseAttributes(TypedArray a,
        int widthAttr, int heightAttr) {
      // Overriding this replaces LinearLayout's own width and height read; the helper reads both
      // from the attributes.
      PercentSizeHelper.readBaseSize(this, a, widthAttr, heightAttr);
    }
  }
}
