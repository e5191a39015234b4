// Stand-in for the app-wall SDK's nativesdk.ad.adsdk.analytics.AnalyticsMgr (ad service): keeps
// the current market page and each ad impression once (the SDK reports them to its own server).
package nativesdk.ad.adsdk.analytics;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import nativesdk.ad.adsdk.app.Constants;

public class AnalyticsMgr {

    private static AnalyticsMgr instance;

    private int curPage;
    private final Set<String> impressions = new HashSet<>();

    public static synchronized AnalyticsMgr getInstance() {
        if (instance == null) {
            instance = new AnalyticsMgr();
        }
        return instance;
    }

    public synchronized void setCurPage(int page) {
        curPage = page;
    }

    public synchronized void addExAdInfo(String adId, String adType, AdPosition position) {
        if (impressions.add(adId + "@" + position) && Constants.DEBUG_LOG) {
            Log.d("AppWall", "impression page " + curPage + ": " + adType + " " + adId + " at " + position);
        }
    }
}
