// Stand-in for the AppLovin SDK (pre-9.x) com.applovin.sdk.AppLovinPostbackService (ad service):
// the stand-in ads' tracking URLs need no request, so a postback is answered on the main thread.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AppLovinPostbackService {

    private final Handler main = new Handler(Looper.getMainLooper());

    public void dispatchPostbackAsync(final String url, final AppLovinPostbackListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    listener.onPostbackFailure(url, -1);
                } else {
                    listener.onPostbackSuccess(url);
                }
            }
        });
    }
}
