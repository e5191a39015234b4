/*
 * Holds one guide ad's display and download data in public fields, plus a view and a listener:
 * setting the view installs a click handler that forwards taps to the listener.
 */
package mobi.melvono.adlibrary.internal.ad.bean.bottom;

import android.view.View;

import mobi.melvono.adlibrary.internal.ad.AdListener.BottomAdListener;

public class GuideAdBean {

    public String updateId;

    public String title;

    public String iconUrl;

    public String coverUrl;

    public String subTitleName;

    public String description;

    public String content;

    public String confirm;

    public String apkUrl;

    public String packageName;

    public String versionCode;

    public String versionName;

    public int apkLength;

    public String md5;

    public int rate = 0;

    public int style;

    public int weight;

    public String installMode;

    public String errorMessage;

    private View vAdView;

    private BottomAdListener dotcAdListener;

    public BottomAdListener getDotcAdListener() {
        return dotcAdListener;
    }

    public void setDotcAdListener(BottomAdListener dotcAdListener) {
        this.dotcAdListener = dotcAdListener;
    }

    public View getvAdView() {
        return vAdView;
    }

    /**
     * The view must be non-null, since setOnClickListener is called on it directly, and this
     * replaces any click listener the view already had.
     */
    public void setvAdViewClickListener(View vAdView) {
        this.vAdView = vAdView;
        vAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after the view,
                // and clicks are ignored while it is null.
                if(null != dotcAdListener) {
                    dotcAdListener.onAdClicked();
                }
            }
        });
    }


}
