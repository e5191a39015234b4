// Stand-in for the app-wall SDK's nativesdk.ad.adsdk.AdSdk (ad service, not served here): keeps
// the source id, makes the market's ads from it and opens the market screen (AvAdFragment in
// MarketActivity).
package nativesdk.ad.adsdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nativesdk.ad.adsdk.app.MarketActivity;
import nativesdk.ad.adsdk.database.AdInfo;

public class AdSdk {

    /** Ads per market page: featured, practical, apps. */
    private static final int[] PAGE_SIZES = {12, 8, 5};

    private static String sourceId;
    private static final List<List<AdInfo>> marketData = new ArrayList<>();

    public static synchronized void initialize(Context context, String id) {
        sourceId = id;
    }

    public static synchronized void preloadMarketData(Context context) {
        marketData.clear();
        if (sourceId == null) {
            return;
        }
        for (int page = 0; page < PAGE_SIZES.length; page++) {
            List<AdInfo> ads = new ArrayList<>();
            for (int i = 0; i < PAGE_SIZES[page]; i++) {
                ads.add(new AdInfo(sourceId + "-" + page + "-" + i, "App " + (page + 1) + "." + (i + 1),
                        "com.appwall.s" + sourceId + ".p" + page + ".a" + i));
            }
            marketData.add(ads);
        }
    }

    /** The preloaded ads of a market page (empty before preloadMarketData). */
    public static synchronized List<AdInfo> getMarketData(int page) {
        return page < marketData.size() ? marketData.get(page) : Collections.<AdInfo>emptyList();
    }

    public static void showAppMarket(Context context) {
        Intent intent = new Intent(context, MarketActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
