// Stand-in for the app-wall SDK core's ViewIdGenerator (ad service): a view id unused in the app.
package nativesdk.ad.adsdkcore.widget;

import android.view.View;

public class ViewIdGenerator {

    public static int generate() {
        return View.generateViewId();
    }
}
