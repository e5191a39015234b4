// Stand-in for InMobi SDK 6.x com.inmobi.ads.InMobiNative (ad service, not served here): load()
// answers on the main thread with a JSON ad content made from the placement id; a reported click
// opens its landing page.
package com.inmobi.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class InMobiNative {

    private final Context context;
    private final long placementId;
    private final NativeAdListener listener;
    private String adContent;

    public InMobiNative(Context context, long placementId, NativeAdListener listener) {
        this.context = context.getApplicationContext();
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        InMobiSdkStandIn.post(new Runnable() {
            @Override
            public void run() {
                InMobiAdRequestStatus error = InMobiSdkStandIn.check(placementId);
                if (error != null) {
                    listener.onAdLoadFailed(InMobiNative.this, error);
                    return;
                }
                adContent = makeContent();
                listener.onAdLoadSucceeded(InMobiNative.this);
            }
        });
    }

    private String makeContent() {
        try {
            String image = InMobiSdkStandIn.imageUrl(context);
            return new JSONObject()
                    .put("title", "Sponsored app " + placementId)
                    .put("description", "An InMobi native ad for placement " + placementId)
                    .put("cta", "Install")
                    .put("landingURL", "market://details?id=com.inmobi.placement" + placementId)
                    .put("rating", 4)
                    .put("icon", new JSONObject().put("url", image))
                    .put("screenshots", new JSONObject().put("url", image))
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** The ad content, a JSON string (null before the ad has loaded). */
    public Object getAdContent() {
        return adContent;
    }

    /** Ties the ad to its view: the SDK counts the impression then. */
    public static void bind(View view, InMobiNative ad) {
        if (view != null && ad != null && ad.adContent != null) {
            ad.listener.onAdDisplayed(ad);
        }
    }

    /** Opens the ad's landing page (nothing when no installed app handles it), then tells the listener. */
    public void reportAdClickAndOpenLandingPage(Map<String, String> params) {
        try {
            Uri landing = Uri.parse(new JSONObject(adContent).getString("landingURL"));
            context.startActivity(new Intent(Intent.ACTION_VIEW, landing).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (JSONException | ActivityNotFoundException e) {
            return;
        }
        listener.onUserLeftApplication(this);
    }

    public interface NativeAdListener {
        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);

        void onAdDismissed(InMobiNative ad);

        void onUserLeftApplication(InMobiNative ad);

        void onAdDisplayed(InMobiNative ad);
    }
}
