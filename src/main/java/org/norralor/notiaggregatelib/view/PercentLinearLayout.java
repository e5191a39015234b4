/*
 * Lets the children of a LinearLayout be sized by percentages through the support library's
 * PercentLayoutHelper. Params inflated from XML carry the percentage info. Each measure pass first
 * rewrites child sizes from that info, then measures, and measures again if the helper reports a
 * child that came out too small. After layout the original params are restored, so the next pass
 * starts from the inflated values and not from sizes adjusted earlier.
 */
package org.norralor.notiaggregatelib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.percent.PercentLayoutHelper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {
  private PercentLayoutHelper helper = new PercentLayoutHelper(this);

  public PercentLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    helper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // A second measure is needed only when the helper has changed params for a child that was
    // measured too small for its content.
    if (helper.handleMeasuredStateTooSmall()) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    // Restoring after every layout keeps percentage rules from compounding across passes.
    helper.restoreOriginalParams();
  }

  @Override
  public PercentLayoutParams generateLayoutParams(AttributeSet attrs) {
    return new PercentLayoutParams(getContext(), attrs);
  }

  /**
   * LinearLayout params that also carry the percentage size info read from the attributes.
   */
  public static class PercentLayoutParams extends LinearLayout.LayoutParams implements PercentLayoutHelper.PercentLayoutParams {
    private PercentLayoutHelper.PercentLayoutInfo layoutInfo;

    public PercentLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
      layoutInfo = PercentLayoutHelper.getPercentLayoutInfo(c, attrs);
    }

    @Override
    public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
      return layoutInfo;
    }

    @Override
    protected void setBaseAttributes(TypedArray a,
        int widthAttr, int heightAttr) {
      // Lets the width and height attributes be absent, since percentage attributes can take their
      // place, where plain LinearLayout params would fail.
      PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
    }
  }
}
